/*
 * Presents the open tabs in a carousel, with a settings popup, a theme choice and two preference
 * switches. onCreate takes the tab list from Application.tabs and stores the "BrowserData"
 * preferences. It builds a CarouselAdapter over the tabs and also hands that adapter to the trash
 * button's ClickAction. It then wires each control to TabsClickListener or TabsToggleListener,
 * with an integer code that picks the action. setTabs and the preference lookup must run before
 * anything reads them, switch states are restored before their listeners are attached, and
 * applyTheme runs last, once every view it colours exists.
 */
package com.welrolor.browser;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;

import java.util.ArrayList;

import app.browser.callbacks.LayoutTransitions;
import app.browser.callbacks.TabsClickListener;
import app.browser.callbacks.TabsToggleListener;
import app.browser.callbacks.ClickAction;

import app.ui.CarouselAdapter;
import app.ui.SwipeTouchListener;
import app.ui.TabItem;

/**
 * Shows open tabs in a carousel and a settings popup. Tabs come from Application.tabs;
 * settings live in the "BrowserData" preferences.
 */
public final class TabsActivity extends AppCompatActivity {
    /**
     * Carousel that shows the tabs list through the adapter built in onCreate.
     */
    public CarouselRecyclerview recycler;
    public ImageButton addNewTabButton;
    public ArrayList<TabItem> tabs;
    public SharedPreferences sharedPreferences;
    public boolean themePanelOpen;
    /**
     * Cleared by the swipe-down handler once the popup's slide-away animation has started.
     */
    public boolean settingsShown;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs only after the default back handling, so Application.switchingTabs is cleared on
        // every back press from this screen, as on every other way out of it.
        Application.switchingTabs = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        // Get tabs
        setTabs(Application.tabs);

        // Find add new tab button
        View view = this.findViewById(R.id.addNewtab);
        this.addNewTabButton = (ImageButton)view;

        //Get app settings
        SharedPreferences preferences = this.getSharedPreferences("BrowserData", MODE_PRIVATE);
        // Stored before any getPrefs call, because the switch restore and applyTheme below read it
        // and getPrefs returns null until this line runs.
        this.sharedPreferences = preferences;

        ((TextView) findViewById(R.id.versionValue)).setText("1.5");
        ((TextView) findViewById(R.id.buildValue)).setText("6");

        // Find carousel recycler
        View recyclerView = this.findViewById(R.id.recycler);
        this.recycler = (CarouselRecyclerview)recyclerView;

        // Setup carousel recycler
        CarouselAdapter adapter = new CarouselAdapter(this.getTabs(), this);
        // The adapter was built from getTabs, so setTabs must already have run; the same adapter
        // object goes to ClickAction, so the trash handler holds the adapter the carousel shows.
        recycler.setAdapter(adapter);
        recycler.setAlpha(true);
        recycler.getCarouselLayoutManager();

        // Setup listeners
        ((ImageButton) findViewById(R.id.options)).setOnClickListener(new TabsClickListener(this, 0));
        ((ImageButton) findViewById(R.id.closeSettings)).setOnClickListener(new TabsClickListener(this, 4));
        ((ConstraintLayout) findViewById(R.id.privacySettings)).setOnClickListener(new TabsClickListener(this, 5));
        ((ConstraintLayout) findViewById(R.id.termsSettings)).setOnClickListener(new TabsClickListener(this, 6));
        ((ConstraintLayout) findViewById(R.id.contactSettings)).setOnClickListener(new TabsClickListener(this, 7));
        ((ConstraintLayout) findViewById(R.id.settingsPopup)).setOnTouchListener(new SwipeTouchListener(this) {
            @Override
            public void onSwipeDown() {
                // Copies the parent's current constraints and drops the popup's top and bottom
                // anchors, then passes the set and the anchor ids to
                // LayoutTransitions.createBoundsTransition to build the animation.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone((ConstraintLayout) findViewById(R.id.parentView));
                constraintSet.clear(findViewById(R.id.settingsPopup).getId(), ConstraintSet.TOP);
                constraintSet.clear(findViewById(R.id.settingsPopup).getId(), ConstraintSet.BOTTOM);
                Transition transition = LayoutTransitions.createBoundsTransition((ConstraintLayout) findViewById(R.id.settingsPopup), constraintSet, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                transition.setInterpolator(new LinearInterpolator());
                transition.setDuration(500);
                // beginDelayedTransition must come before applyTo, because the transition records
                // the current bounds and then animates the change that applyTo makes, over 500 ms
                // at a steady rate.
                TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(R.id.parentView), transition);
                constraintSet.applyTo((ConstraintLayout) findViewById(R.id.parentView));
                settingsShown = false;
            }
        });
        ((ImageButton) findViewById(R.id.trash)).setOnClickListener(new ClickAction(this, adapter));
        addNewTabButton.setOnClickListener(new TabsClickListener(this, 8));

        // Setup toggles
        if(getPrefs().getBoolean("tabsEnabled", false)) {
            ((SwitchMaterial) findViewById(R.id.switchTabs)).toggle();
        }
        // adblockEnabled defaults to true, so with nothing stored this switch is flipped from its
        // layout state, while tabsEnabled above defaults to false; both flips happen before
        // setOnCheckedChangeListener, so restoring state never reaches TabsToggleListener.
        if(getPrefs().getBoolean("adblockEnabled", true)) {
            ((SwitchMaterial) findViewById(R.id.adblockSwitch)).toggle();
        }

        ((SwitchMaterial) findViewById(R.id.adblockSwitch)).setOnCheckedChangeListener(new TabsToggleListener(this, 0));
        ((SwitchMaterial) findViewById(R.id.switchTabs)).setOnCheckedChangeListener(new TabsToggleListener(this, 1));

        // Setup settings
        ((ConstraintLayout) findViewById(R.id.chooseTheme)).setOnClickListener(new TabsClickListener(this, 9));
        ((TextView) findViewById(R.id.automatic)).setOnClickListener(new TabsClickListener(this, 1));
        ((TextView) findViewById(R.id.light)).setOnClickListener(new TabsClickListener(this, 2));
        ((TextView) findViewById(R.id.dark)).setOnClickListener(new TabsClickListener(this, 3));

        // Runs after setContentView and all lookups, since the theme methods find views by id and
        // recolour them.
        applyTheme();
    }

    // Without a chosen theme the system night mode decides; unknown night modes change nothing
    public void applyTheme() {
        // Keeps only the night bits of uiMode, which leaves UI_MODE_NIGHT_UNDEFINED,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_YES.
        int uiMode = getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // A stored theme overrides the system: "Dark" gives the dark colours, and any other stored
        // value, such as "Light", gives the light ones; "None", which is also the default when
        // nothing is stored, falls through to the system night mode.
        if(!"None".equals(getPrefs().getString("selectedTheme", "None"))) {
            if(!"Dark".equals(getPrefs().getString("selectedTheme", "None"))) {
                this.applyLightTheme();
            } else {
                this.applyDarkTheme();
            }
        } else if(uiMode != Configuration.UI_MODE_NIGHT_UNDEFINED && uiMode != Configuration.UI_MODE_NIGHT_NO) {
            if(uiMode == Configuration.UI_MODE_NIGHT_YES) {
                this.applyDarkTheme();
            }
        } else {
            // Covers both undefined and night off.
            this.applyLightTheme();
        }
    }

    /**
     * Returns the reference given to setTabs, the same list object as Application.tabs, not a
     * copy.
     */
    public ArrayList<TabItem> getTabs() {
        return this.tabs;
    }

    /**
     * Null until onCreate has loaded the preferences.
     */
    public SharedPreferences getPrefs() {
        return this.sharedPreferences;
    }

    public void setTabs(ArrayList<TabItem> list) {
        this.tabs = list;
    }

    /**
     * Recolours the settings popup, its labels, both switches and the page background;
     * applyLightTheme sets the same views, so a view added to one needs adding to the other, and
     * neither method writes selectedTheme.
     */
    public void applyDarkTheme() {
        ((ConstraintLayout) findViewById(R.id.settingsPopup)).setBackground(getResources().getDrawable(R.drawable.settings_bg_dark));
        ((TextView) findViewById(R.id.settingLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((TextView) findViewById(R.id.privacyLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((TextView) findViewById(R.id.termsLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((TextView) findViewById(R.id.supportLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((TextView) findViewById(R.id.versionLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((TextView) findViewById(R.id.buildLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((ConstraintLayout) findViewById(R.id.parentView)).setBackgroundColor(Color.parseColor("#0C0C0C"));
        ((TextView) findViewById(R.id.themeLabel)).setTextColor(Color.parseColor("#E5E5E5"));
        ((SwitchMaterial) findViewById(R.id.switchTabs)).setTextColor(Color.parseColor("#E5E5E5"));
        ((SwitchMaterial) findViewById(R.id.adblockSwitch)).setTextColor(Color.parseColor("#E5E5E5"));
    }

    /**
     * Mirror of applyDarkTheme with the light drawable and colours; applyTheme calls it for any
     * stored theme other than "Dark" and "None", and when night mode is off or undefined.
     */
    public void applyLightTheme() {
        ((ConstraintLayout) findViewById(R.id.settingsPopup)).setBackground(getResources().getDrawable(R.drawable.settings_bg_light));
        ((TextView) findViewById(R.id.settingLabel)).setTextColor(Color.parseColor("#161415"));
        ((TextView) findViewById(R.id.privacyLabel)).setTextColor(Color.parseColor("#161415"));
        ((TextView) findViewById(R.id.termsLabel)).setTextColor(Color.parseColor("#161415"));
        ((TextView) findViewById(R.id.supportLabel)).setTextColor(Color.parseColor("#161415"));
        ((TextView) findViewById(R.id.versionLabel)).setTextColor(Color.parseColor("#161415"));
        ((TextView) findViewById(R.id.buildLabel)).setTextColor(Color.parseColor("#161415"));
        ((ConstraintLayout) findViewById(R.id.parentView)).setBackgroundColor(Color.parseColor("#EBECF0"));
        ((TextView) findViewById(R.id.themeLabel)).setTextColor(Color.parseColor("#161415"));
        ((SwitchMaterial) findViewById(R.id.switchTabs)).setTextColor(Color.parseColor("#161415"));
        ((SwitchMaterial) findViewById(R.id.adblockSwitch)).setTextColor(Color.parseColor("#161415"));
    }
}
