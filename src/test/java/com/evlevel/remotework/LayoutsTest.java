/*
 * Finds every generated binding class by listing the databinding source folder, relative to the
 * working directory. It calls each class's static inflate(LayoutInflater, ViewGroup, boolean) by
 * reflection. A missing view or one of the wrong type surfaces as an exception thrown through
 * invoke, which fails the test.
 */
package com.evlevel.remotework;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertTrue;

// Every layout inflates through its binding class: each view the binding looks up is there, of its type.
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        String[] sources = new File("src/main/java/com/evlevel/remotework/databinding").list();
        // An empty folder would let the loop pass with nothing checked.
        assertTrue(sources.length > 0);
        for (String source : sources) {
            Class<?> binding = Class.forName("com.evlevel.remotework.databinding." + source.replace(".java", ""));
            Method inflate = binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // The FrameLayout parent supplies layout parameters, and false keeps the inflated view
            // unattached.
            inflate.invoke(null, inflater, new FrameLayout(activity), false);
        }
    }
}
