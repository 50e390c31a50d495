/*
 * Checks ListItemVideoBinding and ListItemDaVideoBinding by reflection. For each class, the three
 * inflate paths must give bindings whose thirteen public fields are the views under their own ids,
 * and attachToParent true must add the root to the parent. bind must also fail with a
 * NullPointerException naming a required view that was removed.
 */
package com.weldavia.tknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.weldavia.tknew.databinding.ListItemDaVideoBinding;
import com.weldavia.tknew.databinding.ListItemVideoBinding;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindingsInflateAndBindAllThirteenViews() throws Exception {
        for (Class<?> type : new Class<?>[] {ListItemVideoBinding.class, ListItemDaVideoBinding.class}) {
            FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
            // Fetched once for the two calls with a parent; the one-argument inflate is looked up
            // separately.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            ViewBinding[] bindings = {
                (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater),
                (ViewBinding) inflate.invoke(null, inflater, parent, false),
                (ViewBinding) inflate.invoke(null, inflater, parent, true)};
            // Only the attachToParent true call adds a child, so the false call must leave parent
            // empty.
            assertEquals(1, parent.getChildCount());
            assertSame(bindings[2].getRoot(), parent.getChildAt(0));
            for (ViewBinding binding : bindings) {
                int fields = 0;
                for (Field field : type.getFields()) {
                    View view = (View) field.get(binding);
                    // The field name is the failure message. The view must be the one found by its
                    // own id under that same binding's root, not a view from another inflation.
                    assertSame(field.getName(), view, binding.getRoot().findViewById(view.getId()));
                    assertTrue(field.getType().isInstance(view));
                    fields++;
                }
                // getFields lists public fields only, so the private root is not counted.
                assertEquals(13, fields);
            }
            // Detaching video_title from this tree makes bind's lookup of it fail.
            View root = bindings[0].getRoot();
            View title = root.findViewById(R.id.video_title);
            ((ViewGroup) title.getParent()).removeView(title);
            try {
                type.getMethod("bind", View.class).invoke(null, root);
                fail();
            } catch (InvocationTargetException e) {
                // Method.invoke wraps whatever the method throws, so the NullPointerException
                // arrives as the cause.
                assertTrue(e.getCause() instanceof NullPointerException);
                assertEquals("Missing required view with ID: com.weldavia.tknew:id/video_title", e.getCause().getMessage());
            }
        }
    }
}
