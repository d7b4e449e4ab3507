/*
 * Checks that the fixed ids in ResourceIds agree with the generated R values. The layout id must
 * equal R.layout.loading_layout, and inflating that layout must find ImageView views under both
 * fixed view ids.
 */
package com.pingan.gamecenter.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pingan.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void fixedIdsFindTheViewsOfTheGeneratedLayout() {
        // If this constant drifted from R, the inflate below would load a different layout or
        // fail.
        assertEquals(ResourceIds.MiscResourceIds.loading_layout, R.layout.loading_layout);
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(ResourceIds.MiscResourceIds.loading_layout, null);
        assertTrue(layout.findViewById(ResourceIds.ViewIds.loading_anim) instanceof ImageView);
        assertTrue(layout.findViewById(ResourceIds.ViewIds.loading_text) instanceof ImageView);
    }
}
