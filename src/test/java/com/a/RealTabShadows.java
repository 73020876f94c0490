package com.a;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of the tab classes are fakes that never start a tab activity. These
 * empty ones, registered in robolectric.properties, replace them so the framework code runs.
 */
public class RealTabShadows {
	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends ShadowActivity {
	}

	/** LocalActivityManager's launch asks this hidden class, which Robolectric cannot set up. */
	@Implements(SdkSandboxActivityAuthority.class)
	public static class SandboxAuthorityShadow {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
