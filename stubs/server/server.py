#!/usr/bin/env python3
"""Stand-in for the app's server (member and app hosts), on loopback, Python 3's standard library only.

GET  /api/member?oaid=X  {"lastId", "lastName", "data": null or {"id", "name"}}
POST /api/addmember      a member as JSON; registered with id lastId + 1; 400 without name or oaid
GET  /api/adnet          the review switch, 1 or 0 (--adnet)
GET  /api/poster         the posters of the data file (--posters, posters.json beside this file)
Members are kept while it runs. It prints "listening on PORT" once it serves.
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

parser = argparse.ArgumentParser()
parser.add_argument("--port", type=int, default=8080)
parser.add_argument("--adnet", choices=["0", "1"], default="1")
parser.add_argument("--posters", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "posters.json"))
args = parser.parse_args()
members = {}  # oaid -> {"id", "name"}


def last(field):
    return str(max((int(m[field]) for m in members.values()), default=0))


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body):
        data = (body if isinstance(body, str) else json.dumps(body)).encode()
        self.send_response(status)
        self.send_header("Content-Type", "text/plain" if isinstance(body, str) else "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path == "/api/member":
            oaid = parse_qs(url.query).get("oaid", [""])[0]
            self.reply(200, {"lastId": last("id"), "lastName": last("name"), "data": members.get(oaid)})
        elif url.path == "/api/adnet":
            self.reply(200, args.adnet)
        elif url.path == "/api/poster":
            with open(args.posters, encoding="utf-8") as f:
                self.reply(200, json.load(f))
        else:
            self.reply(404, "not found")

    def do_POST(self):
        if urlsplit(self.path).path != "/api/addmember":
            return self.reply(404, "not found")
        try:
            member = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            member = {}
        if not isinstance(member, dict) or not member.get("name") or not member.get("oaid"):
            return self.reply(400, "name and oaid are required")
        members[member["oaid"]] = {"id": str(int(last("id")) + 1), "name": str(member["name"])}
        self.reply(200, members[member["oaid"]])


server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
print("listening on", server.server_address[1], flush=True)
server.serve_forever()
