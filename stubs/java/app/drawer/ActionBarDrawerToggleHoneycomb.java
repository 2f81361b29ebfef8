/*
 * Stand-in for appcompat's package-private helper that ActionBarDrawerToggle uses below API 18,
 * where the framework ActionBar has no public setter for the home-as-up indicator or its
 * description. getThemeUpIndicator() reads the theme's up indicator; setActionBarDescription()
 * sets the description and setActionBarUpIndicator() the indicator on the activity's action bar,
 * through ActionBar's setters where reflection finds them, else on the up indicator's ImageView
 * beside the home view. SetIndicatorInfo keeps what was found for the next call.
 */
package app.drawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

final class ActionBarDrawerToggleHoneycomb {

    private ActionBarDrawerToggleHoneycomb() {}

    public static Drawable getThemeUpIndicator(Activity activity) {
        TypedArray attributes = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable indicator = attributes.getDrawable(0);
        attributes.recycle();
        return indicator;
    }

    public static SetIndicatorInfo setActionBarDescription(SetIndicatorInfo info, Activity activity, int descRes) {
        if (info == null) info = new SetIndicatorInfo(activity);
        ActionBar actionBar = activity.getActionBar();
        if (info.setDescription != null && actionBar != null) {
            invoke(info.setDescription, actionBar, descRes);
        } else if (info.upIndicatorView != null && descRes != 0) {
            info.upIndicatorView.setContentDescription(activity.getString(descRes));
        }
        return info;
    }

    public static SetIndicatorInfo setActionBarUpIndicator(Activity activity, Drawable indicator, int descRes) {
        SetIndicatorInfo info = new SetIndicatorInfo(activity);
        ActionBar actionBar = activity.getActionBar();
        if (info.setIndicator != null && actionBar != null) {
            invoke(info.setIndicator, actionBar, indicator);
            invoke(info.setDescription, actionBar, descRes);
        } else if (info.upIndicatorView != null) {
            info.upIndicatorView.setImageDrawable(indicator);
        }
        return info;
    }

    private static void invoke(Method method, ActionBar actionBar, Object argument) {
        try {
            method.invoke(actionBar, argument);
        } catch (ReflectiveOperationException e) {
            // The setter is there but refuses the call: the indicator stays as it is.
        }
    }

    static final class SetIndicatorInfo {
        Method setIndicator;
        Method setDescription;
        ImageView upIndicatorView;

        SetIndicatorInfo(Activity activity) {
            try {
                setIndicator = ActionBar.class.getMethod("setHomeAsUpIndicator", Drawable.class);
                setDescription = ActionBar.class.getMethod("setHomeActionContentDescription", int.class);
                return;
            } catch (NoSuchMethodException e) {
                setIndicator = null;
                setDescription = null;
            }
            View home = activity.findViewById(android.R.id.home);
            if (home != null && home.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) home.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child != home && child instanceof ImageView) upIndicatorView = (ImageView) child;
                }
            }
        }
    }
}
