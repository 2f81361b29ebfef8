/*
 * Mirrors the start drawer of a DrawerLayout on a navigation button. Slide, open and close events
 * set the progress of a DrawerArrowDrawable, and they switch the button's content description
 * between the open and close strings. Every icon and description change goes through one
 * IndicatorDelegate, which the constructor picks: a Toolbar delegate when a toolbar is given, one
 * supplied by an activity that implements DrawerToggleProvider, or else one for the activity's
 * framework action bar. The constructor never registers this object as a DrawerListener, so it
 * receives drawer events only after it is added to the layout. syncState and
 * onConfigurationChanged re-derive the arrow and description from the drawer's current state.
 */
package app.drawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
   /**
    * Fixed at construction; every indicator, description and theme lookup goes through it, so the
    * bar being driven cannot change later.
    */
   private final ActionBarDrawerToggle.IndicatorDelegate delegate;
   /**
    * Shown while the drawer indicator is enabled; its progress runs from 0 (closed) to 1 (open).
    */
   private DrawerArrowDrawable arrowDrawable;
   /**
    * Resource applied while the drawer is closed, describing what a press will do; closeDescRes is
    * its counterpart while the drawer is open.
    */
   private final int openDescRes;
   private final int closeDescRes;
   private final DrawerLayout drawerLayout;
   /**
    * Package-visible so the click listener can read it at click time. When false, homeIndicator
    * replaces the arrow and toolbar clicks go to toolbarNavigationClickListener.
    */
   boolean drawerIndicatorEnabled = true;
   /**
    * When false, onDrawerSlide holds the arrow at 0; nothing here sets it to false.
    */
   private boolean slideEnabled = true;
   
   /**
    * While false, each configuration change re-reads homeIndicator from the theme.
    */
   private boolean mConfigChecked;
   
   /**
    * Limits the hidden-navigation warning to one log line per toggle instance.
    */
   private boolean warnedNoIndicator = false;
   
   /**
    * Up indicator that setDrawerIndicatorEnabled(false) puts back in place of the arrow.
    */
   private Drawable homeIndicator;
   /**
    * Fallback for toolbar navigation clicks while the drawer indicator is off; when it is null
    * those clicks do nothing.
    */
   View.OnClickListener toolbarNavigationClickListener;
   
   /**
    * The arrow is passed as null, so the other constructor builds a themed DrawerArrowDrawable.
    * The toolbar may be null, in which case the activity's bar is used.
    */
   public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                Toolbar toolbar, int openDescRes, int closeDescRes) {
      this(activity, toolbar, drawerLayout, null, openDescRes, closeDescRes);
   }
   
   ActionBarDrawerToggle(Activity activity, Toolbar toolbar,
                         DrawerLayout drawerLayout, DrawerArrowDrawable arrow,
                         int openDescRes, int closeDescRes) {
      if (toolbar != null) {
         delegate = new ActionBarDrawerToggle.ToolbarActionBarDelegate
                       (toolbar);
         // Because the flag is checked on every click, later setDrawerIndicatorEnabled calls
         // change click behaviour without registering a new listener.
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (drawerIndicatorEnabled)
                  toggle();
               else if (toolbarNavigationClickListener != null)
                  toolbarNavigationClickListener.onClick(view);
            }
         });
      } else if (activity instanceof
                 ActionBarDrawerToggle.DrawerToggleProvider)
         delegate
            = (((ActionBarDrawerToggle.DrawerToggleProvider) activity)
                  .getDrawerToggleDelegate());
      else
         delegate
            = new ActionBarDrawerToggle.ActionBarDelegate(activity);
      this.drawerLayout = drawerLayout;
      this.openDescRes = openDescRes;
      this.closeDescRes = closeDescRes;
      // Needs the delegate's themed context, so the delegate must be assigned before this point.
      if (arrow == null)
         arrowDrawable = new DrawerArrowDrawable(delegate.getActionBarThemedContext());
      else
         arrowDrawable = arrow;
      // For a toolbar this returns the navigation icon that the delegate captured before any arrow
      // replaced it.
      homeIndicator = getThemeUpIndicator();
   }
   
   /**
    * At exactly 1.0 or 0.0, setVerticalMirror is also called with true or false. Values in between
    * only go through setProgress.
    */
   private void setArrowProgress(float progress) {
      // These are exact float comparisons. The open, close and sync paths pass literal 1.0 and
      // 0.0, and the slide clamp can also produce them.
      if (progress == 1.0F)
         arrowDrawable.setVerticalMirror(true);
      else if (progress == 0.0F)
         arrowDrawable.setVerticalMirror(false);
      arrowDrawable.setProgress(progress);
   }
   
   @Override
   public void onDrawerStateChanged(int newState) {
      /* empty */
   }
   
   @Override
   public void onDrawerOpened(View view) {
      // Sets the arrow fully to 1 whatever the last slide offset was, so a fast fling still ends
      // on the full arrow.
      setArrowProgress(1.0F);
      if (drawerIndicatorEnabled)
         setActionBarDescription(closeDescRes);
   }
   
   @Override
   public void onDrawerSlide(View view, float slideOffset) {
      // The offset is clamped to 0..1, so -0.2 becomes 0 and 1.3 becomes 1 before it reaches the
      // drawable.
      if (slideEnabled)
         setArrowProgress(Math.min(1.0F, Math.max(0.0F, slideOffset)));
      else
         setArrowProgress(0.0F);
   }
   
   @Override
   public void onDrawerClosed(View view) {
      setArrowProgress(0.0F);
      if (drawerIndicatorEnabled)
         setActionBarDescription(openDescRes);
   }
   
   Drawable getThemeUpIndicator() {
      return delegate.getThemeUpIndicator();
   }
   
   public void onConfigurationChanged(Configuration configuration) {
      // Re-reads the theme indicator because the resources may have changed, then resyncs the
      // arrow and description.
      if (!mConfigChecked) {
         homeIndicator = getThemeUpIndicator();
      }
      
      syncState();
   }
   
   void setActionBarDescription(int descRes) {
      delegate.setDescription(descRes);
   }
   
   void setActionBarUpIndicator(Drawable drawable, int descRes) {
      // Only logs: the indicator is still applied even when the delegate reports the button
      // hidden.
      if (!warnedNoIndicator && !delegate.isNavigationVisible()) {
         Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
         warnedNoIndicator = true;
      }
      
      delegate.setUpIndicator(drawable, descRes);
   }
   
   public void setDrawerIndicatorEnabled(boolean flag) {
      // Does nothing when the flag is unchanged, so repeated calls do not reset the icon.
      if (flag != drawerIndicatorEnabled) {
         Drawable drawable;
         int descRes;
         if (flag) {
            drawable = arrowDrawable;
            // The description matches the current drawerLayout.isDrawerOpen result.
            if (drawerLayout.isDrawerOpen(GravityCompat.START))
               descRes = closeDescRes;
            else
               descRes = openDescRes;
         } else {
            // A descRes of 0 lets the toolbar delegate restore its original navigation
            // description.
            drawable = homeIndicator;
            descRes = 0;
         }
         
         setActionBarUpIndicator(drawable, descRes);
         drawerIndicatorEnabled = flag;
      }
   }
   
   public void setToolbarNavigationClickListener(View.OnClickListener listener) {
      toolbarNavigationClickListener = listener;
   }
   
   /**
    * Re-applies the progress, and the arrow and description when enabled, all derived from
    * drawerLayout.isDrawerOpen(GravityCompat.START).
    */
   public void syncState() {
      float progress;
      // Example: with the drawer open the progress is 1 and closeDescRes is used; with it closed
      // the progress is 0 and openDescRes is used. The arrow is re-applied only while the
      // indicator is enabled, so homeIndicator stays in place otherwise.
      if (drawerLayout.isDrawerOpen(GravityCompat.START))
         progress = 1.0F;
      else
         progress = 0.0F;
      setArrowProgress(progress);
      if (drawerIndicatorEnabled) {
         int descRes;
         if (drawerLayout.isDrawerOpen(GravityCompat.START))
            descRes = closeDescRes;
         else
            descRes = openDescRes;
         setActionBarUpIndicator(arrowDrawable, descRes);
      }
   }
   
   void toggle() {
      // Only the start-gravity drawer is considered; an end drawer is never opened or closed here.
      int lockMode = drawerLayout.getDrawerLockMode(GravityCompat.START);
      // With isDrawerVisible true and the drawer not locked open, closeDrawer is called. Otherwise
      // openDrawer is called unless it is locked closed, so that case leaves the drawer untouched.
      if (drawerLayout.isDrawerVisible(GravityCompat.START)
            && lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
         drawerLayout.closeDrawer(GravityCompat.START);
      } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
         drawerLayout.openDrawer(GravityCompat.START);
      }
   }
   
   /**
    * Lets an activity supply its own delegate. It is consulted only when no toolbar is passed.
    */
   public interface DrawerToggleProvider
   {
      IndicatorDelegate getDrawerToggleDelegate();
   }
   
   /**
    * Interface to the bar that hosts the navigation button. Implementations apply the icon and
    * description and report the themed context and the default up icon.
    */
   public interface IndicatorDelegate
   {
      void setDescription(int descRes);

      void setUpIndicator(Drawable indicator, int descRes);

      Context getActionBarThemedContext();

      boolean isNavigationVisible();

      Drawable getThemeUpIndicator();
   }
   
   /**
    * Delegate for the activity's framework action bar. Below API 18 it goes through
    * ActionBarDrawerToggleHoneycomb and keeps the returned value in indicatorSetter.
    */
   private static class ActionBarDelegate implements IndicatorDelegate
   {
      private final Activity activity;
      /**
       * Keeps the helper's returned state between calls so that later description updates can
       * reuse it.
       */
      private ActionBarDrawerToggleHoneycomb.SetIndicatorInfo indicatorSetter;

      ActionBarDelegate(Activity activity) {
         this.activity = activity;
      }
      
      @Override
      public void setDescription(int descRes) {
         // On API 18 and above the ActionBar methods are called directly; with no action bar the
         // call does nothing.
         if (Build.VERSION.SDK_INT >= 18) {
            ActionBar actionbar = activity.getActionBar();
            if (actionbar != null) {
               actionbar.setHomeActionContentDescription(descRes);
            }
         } else {
            indicatorSetter = ActionBarDrawerToggleHoneycomb.setActionBarDescription(indicatorSetter, activity, descRes);
         }
      }
      
      @Override
      public void setUpIndicator(Drawable indicator, int descRes) {
         ActionBar actionbar = activity.getActionBar();
         if (actionbar != null) {
            if (Build.VERSION.SDK_INT >= 18) {
               actionbar.setHomeAsUpIndicator(indicator);
               actionbar.setHomeActionContentDescription(descRes);
            } else {
               // Show-home is turned on around the ActionBarDrawerToggleHoneycomb call and off again
               // after it.
               actionbar.setDisplayShowHomeEnabled(true);
               indicatorSetter = ActionBarDrawerToggleHoneycomb.setActionBarUpIndicator(activity, indicator, descRes);
               actionbar.setDisplayShowHomeEnabled(false);
            }
         }
      }
      
      @Override
      public Context getActionBarThemedContext() {
         // Falls back to the activity itself, so the arrow still gets a context when there is no
         // action bar.
         ActionBar actionbar = activity.getActionBar();
         if (actionbar != null) {
            return actionbar.getThemedContext();
         }
         
         return activity;
      }
      
      @Override
      public boolean isNavigationVisible() {
         ActionBar actionbar = activity.getActionBar();
         // True only when an action bar exists and its display options hold DISPLAY_HOME_AS_UP.
         return (actionbar != null && ((actionbar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0));
      }
      
      @Override
      public Drawable getThemeUpIndicator() {
         if (Build.VERSION.SDK_INT >= 18) {
            // Resolves homeAsUpIndicator through the action bar style. The drawable is read before
            // recycle() releases the TypedArray.
            TypedArray attributes 
               = getActionBarThemedContext().obtainStyledAttributes(null,
                                            new int[]{android.R.attr.homeAsUpIndicator},
                                            android.R.attr.actionBarStyle, 0);
            Drawable indicator = attributes.getDrawable(0);
            attributes.recycle();
            return indicator;
         }
         return ActionBarDrawerToggleHoneycomb.getThemeUpIndicator(activity);
      }
   }
   
   /**
    * Drives a Toolbar's navigation icon and description, and treats the values the toolbar had at
    * construction as the defaults.
    */
   static class ToolbarActionBarDelegate implements IndicatorDelegate {
      final Toolbar toolbar;
      final Drawable navigationIcon;
      final CharSequence navigationDescription;
      
      ToolbarActionBarDelegate(Toolbar toolbar) {
         this.toolbar = toolbar;
         // Captured once. getThemeUpIndicator and setDescription(0) return to these originals.
         navigationIcon = toolbar.getNavigationIcon();
         navigationDescription = toolbar.getNavigationContentDescription();
      }
      
      @Override
      public void setDescription(int descRes) {
         // A descRes of 0 means no resource, so the saved original description is put back.
         if (descRes == 0)
            toolbar.setNavigationContentDescription(navigationDescription);
         else
            toolbar.setNavigationContentDescription(descRes);
      }
      
      @Override
      public void setUpIndicator(Drawable indicator, int descRes) {
         toolbar.setNavigationIcon(indicator);
         setDescription(descRes);
      }
      
      @Override
      public Context getActionBarThemedContext() {
         return toolbar.getContext();
      }
      
      @Override
      public boolean isNavigationVisible() {
         // Constant true, so setActionBarUpIndicator never logs its warning on the toolbar path.
         return true;
      }
      
      @Override
      public Drawable getThemeUpIndicator() {
         return navigationIcon;
      }
   }
}
