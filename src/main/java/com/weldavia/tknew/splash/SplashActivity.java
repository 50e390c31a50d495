/*
 * Decides at launch whether to show the consent dialog or go straight to MainActivity, based on a
 * first-start flag in preferences. On first launch, accepting the dialog requests device
 * identifiers through OaidHelper, whose onIdsValid callback writes them into a field that a
 * handler reads two seconds later. That identifier is looked up with MemberTool: an existing
 * member record is reused, otherwise a new one is posted through HttpUtils with incremented
 * numbers. Either path saves the user record, clears the flag and opens MainActivity.
 * Independently, onCreate fetches a status value through AdnetTool and stores whether it equals 1
 * under the CODE key.
 */
package com.weldavia.tknew.splash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.weldavia.tknew.MainActivity;
import com.weldavia.tknew.R;
import com.weldavia.tknew.bean.MemberBean;
import com.weldavia.tknew.setup.AgreementActivity;
import com.weldavia.tknew.setup.PrivacyActivity;
import com.weldavia.tknew.utils.AdnetTool;
import com.weldavia.tknew.utils.ClickHelper;
import com.weldavia.tknew.utils.HttpUtils;
import com.weldavia.tknew.utils.MemberTool;
import com.weldavia.tknew.utils.OaidHelper;
import com.weldavia.tknew.utils.SystemInfoUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements OaidHelper.AppIdsUpdater {
    /**
     * preferences holds the NB_FIRST_START file (first-start flag plus saved user id, name and
     * OAID); shopPreferences holds the SHOP_STATUES file with the CODE flag.
     */
    private SharedPreferences preferences, shopPreferences;
    /**
     * Kept as a field so onDestroy can dismiss the consent dialog if it is still showing when the
     * activity goes away.
     */
    private Dialog dialog;
    private OaidHelper oaidHelper;
    /**
     * oaid is written by onIdsValid; newOaid is the copy taken in the delayed check and used by
     * the network callbacks; lastId and lastName come from the lookup response.
     */
    private String oaid, lastId, lastName, newOaid;

    protected boolean useThemestatusBarColor = false;
    /**
     * Starts false and is only set by a parsed status response, so in a fresh instance every
     * failure path stores false under CODE.
     */
    private boolean isShop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_splash);
        //OAID
        oaidHelper = new OaidHelper(this, "msaoaidsec");
        // isFirstStart either shows the dialog or starts MainActivity and finishes; in both cases
        // the status request below is still sent.
        isFirstStart();
        shopPreferences = getSharedPreferences("SHOP_STATUES", MODE_PRIVATE);
        SharedPreferences.Editor editor = shopPreferences.edit();
        //判断审核状态
        Callback<ResponseBody> responseBodyCallback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String str = response.body().string();
                        if (Integer.parseInt(str) == 1) {
                            isShop = true;
                        } else {
                            isShop = false;
                        }
                        editor.putBoolean("CODE", isShop);
                        editor.apply();
                    } catch (IOException | NumberFormatException e) {
                        e.printStackTrace();
                        editor.putBoolean("CODE", isShop);
                        editor.apply();
                    }
                } else {
                    editor.putBoolean("CODE", isShop);
                    editor.apply();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                editor.putBoolean("CODE", isShop);
                editor.apply();
            }
        };
        // The status request runs in parallel with the consent flow, and nothing in this class
        // waits for its result.
        AdnetTool.get(responseBodyCallback);
    }


    /**
     * 判断是否是首次启动
     */
    public void isFirstStart() {
        // The flag defaults to true, so an install with no stored key shows the dialog; it is only
        // set to false after a user record is saved.
        preferences = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("FIRST_START", true);
        if (isFirst) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.agreement_dialog, null);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // With cancelling disabled, back presses and outside touches cannot dismiss the
            // dialog, so the user must pick agree or disagree.
            alertDialog.setCancelable(false);
            alertDialog.setView(contentView);
            dialog = alertDialog.create();
            dialog.show();
            //消除dialog的空白区域
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置一段文字，目的是为了隐私协议上正常显示
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("首先感谢您选择我们的产品。\n在您使用我们产品前，请务必阅读");

            // The clickable span covers the whole link text and opens AgreementActivity on top of
            // the splash; the colour span is applied separately over the same range.
            SpannableString userAgreement = new SpannableString("《用户协议》");
            userAgreement.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SplashActivity.this, AgreementActivity.class);
                    startActivity(intent);

                }
            }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#2D6DE7")), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(userAgreement);

            stringBuilder.append("与");

            // Same pattern as the agreement link, opening PrivacyActivity instead.
            SpannableString privacyPolicy = new SpannableString("《隐私政策》");
            privacyPolicy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                    startActivity(intent);
                }
            }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setSpan(new ForegroundColorSpan(Color.parseColor("#2D6DE7")), 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(privacyPolicy);

            stringBuilder.append("，您同意并接受我们的全部条款后，" + "才能使用我们的产品服务哦。" + "请您务必认真阅读，充分理解各项条款，包括但不限于向您获取您的各项权益。" + "\n请您认真阅读以上所有协议，点“同意”后即表示您同意上诉内容。");

            //找到dialog控件
            TextView content = contentView.findViewById(R.id.da_agreemment_content);
            TextView agreement = contentView.findViewById(R.id.da_agreemment_ok);
            TextView disagreement = contentView.findViewById(R.id.da_agreemment_cancel);

            //为TextView赋值
            content.setMovementMethod(LinkMovementMethod.getInstance());//允许超链接
            content.setFocusable(true);
            content.setText(stringBuilder);
            //给同意按钮设置监听
            agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickHelper reports as fast repeats are ignored, so rapid double
                    // taps don't each start another identifier request and delayed check.
                    if (!ClickHelper.isFastDoubleClick()) {
                        // The result is not returned here; it arrives through onIdsValid into the
                        // oaid field, which the delayed runnable reads.
                        oaidHelper.getDeviceIds(getApplication(), true, false, false);
                        // After 2000 ms the runnable reads oaid; if it is still null or empty at
                        // that point, the activity finishes without saving anything, so the dialog
                        // appears again next launch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (oaid != null && !oaid.isEmpty()) {
                                    // An identifier containing eight consecutive zeros ends the
                                    // activity without registering and leaves the first-start flag
                                    // set.
                                    if (oaid.contains("00000000")) {
                                        finish();
                                    } else {
                                        // The value is copied here so the nested network callbacks
                                        // use the identifier seen at this moment.
                                        newOaid = oaid;
                                        Log.d("xxxyyy", "run: " + newOaid);
                                        MemberTool.get(newOaid, new Callback<ResponseBody>() {
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                if (response.isSuccessful()) {
                                                    try {
                                                        String str = response.body().string();
                                                        JSONObject jsonObject = new JSONObject(str);
                                                        // lastId and lastName are read before data is
                                                        // checked, so a response missing either key throws
                                                        // JSONException and is only logged.
                                                        lastId = jsonObject.getString("lastId");
                                                        lastName = jsonObject.getString("lastName");
                                                        if (jsonObject.isNull("data")) {

                                                            //没有认证
                                                            //请求添加
                                                            int newId = Integer.parseInt(lastId) + 1;
                                                            int newName = Integer.parseInt(lastName) + 1;
                                                            // Only the new name, the OAID, a fixed string and
                                                            // the device brand, manufacturer and system version
                                                            // are posted; newId is not sent and is stored
                                                            // locally only on success.
                                                            HttpUtils.getInstance().post("https://member.sample-host.example/api/addmember", new MemberBean(String.valueOf(newName), newOaid, "ttxiaomi", SystemInfoUtil.getDeviceBrand(), SystemInfoUtil.getDeviceManufacturer(), SystemInfoUtil.getSystemVersion()), new Callback<ResponseBody>() {
                                                                @Override
                                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                    if (response.isSuccessful()) {
                                                                        // Saving the record and clearing the flag together
                                                                        // makes later launches skip the dialog and go
                                                                        // straight to MainActivity.
                                                                        SharedPreferences.Editor editor = preferences.edit();
                                                                        editor.putBoolean("FIRST_START", false);
                                                                        editor.putString("USER_ID", String.valueOf(newId));
                                                                        editor.putString("USER_NAME", String.valueOf(newName));
                                                                        editor.putString("OAID", newOaid);
                                                                        editor.apply();
                                                                        //前往MainActivity
                                                                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                                                        //销毁SplashActivity
                                                                        finish();
                                                                    } else {
                                                                        // A rejected add request is only logged; the dialog
                                                                        // stays open and the user can tap agree again.
                                                                        Log.d("xxxyyyy", "这里儿1");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                    Log.d("xxxyyyy", "这里儿2");
                                                                }
                                                            });
                                                        } else {
                                                            //有数据
                                                            JSONObject dataJson = jsonObject.getJSONObject("data");
                                                            String data_id = dataJson.getString("id");
                                                            String data_name = dataJson.getString("name");
                                                            //已经认证过
                                                            SharedPreferences.Editor editor = preferences.edit();
                                                            editor.putBoolean("FIRST_START", false);
                                                            editor.putString("USER_ID", data_id);
                                                            editor.putString("USER_NAME", data_name);
                                                            editor.putString("OAID", newOaid);
                                                            editor.apply();
                                                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                                            finish();
                                                        }
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        Log.d("xxxyyyy", "这里儿3");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        Log.d("xxxyyyy", "这里儿4");
                                                    }
                                                } else {
                                                    Log.d("xxxyyyy", "这里儿5");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                Log.d("xxxyyyy", "这里儿6");
                                            }
                                        });

                                    }
                                } else {
                                    finish();
                                }
                            }
                        }, 2000);
                    }
                }
            });
            //给取消按钮设置监听
            disagreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining closes the splash without saving, so the dialog is shown again on
                    // the next launch.
                    finish();
                }
            });
        } else {
            // Later launches skip the dialog entirely and go directly to MainActivity.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onIdsValid(String ids) {
        oaid = ids;
    }

    /**
     * The layout flags let content draw under the status bar; with useThemestatusBarColor at its
     * default false, the bar is made transparent rather than theme-coloured.
     */
    protected void setStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (useThemestatusBarColor) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colortheme));//设置状态栏颜色
        } else {
            getWindow().setStatusBarColor(Color.TRANSPARENT);//透明
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the activity is torn down avoids
        // leaking its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
