/*
 * Wraps a toolbar layout so callers can reach its sixteen child views and switch them between two
 * fixed visibility presets. The constructor hands the layout to ButterKnife, which fills the
 * package-private view fields and routes taps on the clickable views to onClickEvent. That method
 * passes each tap to the ToolClickEvents listener last given to setClickEvent. Callers then read
 * single views through the getters, or reset the whole bar with initState or goneState. Every
 * field and getter stays null until binding finishes.
 */
package com.alritia.apphelper;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public class ToolBarHelper
{
    /**
     * These fields are package-private rather than private so the binding class in the same
     * package can assign them directly.
     */
    ImageButton backArrow;
    AppCompatTextView titleText;
    ImageButton menuIcon;
    ImageButton settingsIcon;
    ImageView webIcon;
    ImageButton deleteIcon;
    ImageButton progressIcon;
    ImageButton cummunityIcon;
    ImageButton exerciselibrary;
    ImageButton shareIcon;
    ImageButton editIcon;
    ImageButton doneEditingIcon;
    AppCompatButton saveBtn;
    ImageView titleLogo;
    SearchView simpleSearchView;
    AppCompatTextView followerUserBtn;

    /**
     * Holds a single listener: a later setClickEvent call replaces the earlier one, and passing
     * null turns forwarding off.
     */
    ToolClickEvents clickEvents;

    public AppCompatTextView getTitleText() {
        return titleText;
    }

    public ImageButton getBackArrow() {
        return backArrow;
    }

    public ImageButton getMenuIcon() {
        return menuIcon;
    }

    public ImageButton getProgressIcon() {
        return progressIcon;
    }

    public ImageButton getSettingsIcon()
    {
        return settingsIcon;
    }

    public ImageView getWebIcon() {
        return webIcon;
    }

    public AppCompatButton getSaveBtn()
    {
        return saveBtn;
    }

    public ImageView getTitleLogo() {
        return titleLogo;
    }

    public ToolBarHelper(RelativeLayout toolbar)
    {
        // This must run before any getter or preset is used, because it throws if a required child
        // view is missing or of the wrong type.
        ButterKnife.bind(this,toolbar);
    }

    public void setClickEvent(ToolClickEvents clickEvents)
    {
        this.clickEvents = clickEvents;
    }
    public ImageButton getDeleteIcon()
    {
        return deleteIcon;
    }

    public ImageButton getEditIcon()
    {
        return editIcon;
    }

    public ImageButton getDoneEditingIcon()
    {
        return doneEditingIcon;
    }

    public ImageButton getShareIcon()
    {
        return shareIcon;
    }

    public SearchView getSimpleSearchView() {
        return simpleSearchView;
    }

    public AppCompatTextView getFollowerUserBtn()
    {
        return followerUserBtn;
    }

    public ImageButton getCummunityIcon()
    {
        return cummunityIcon;
    }

    public ImageButton getExerciselibrary()
    {
        return exerciselibrary;
    }

    // Called by the view binding for every clickable toolbar view
    void onClickEvent(View view)
    {
        // Taps that arrive before setClickEvent, or after it was set to null, are dropped, and the
        // listener must tell the buttons apart by the view it receives.
        if (clickEvents!=null)
        {
            clickEvents.onClickEvent(view);
        }
    }

    /**
     * The default preset shows the menu, progress icon and logo and hides everything else it
     * touches, but it leaves cummunityIcon and exerciselibrary as they were.
     */
    public void initState()
    {
        backArrow.setVisibility(View.GONE);
        webIcon.setVisibility(View.GONE);
        settingsIcon.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);
        doneEditingIcon.setVisibility(View.GONE);
        progressIcon.setVisibility(View.VISIBLE);
        menuIcon.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        titleLogo.setVisibility(View.VISIBLE);
        followerUserBtn.setVisibility(View.GONE);
        simpleSearchView.setVisibility(View.GONE);
        // Hiding the search view does not close it, so an expanded one is collapsed back to its
        // icon before the next time it is shown.
        if (!simpleSearchView.isIconified())
        {
            simpleSearchView.onActionViewCollapsed();
        }
    }

    /**
     * In this bare preset only the title text stays visible, and unlike initState it also hides
     * the community and exercise-library icons.
     */
    public void goneState()
    {
        backArrow.setVisibility(View.GONE);
        webIcon.setVisibility(View.GONE);
        settingsIcon.setVisibility(View.GONE);
        progressIcon.setVisibility(View.GONE);
        cummunityIcon.setVisibility(View.GONE);
        exerciselibrary.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);
        menuIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        titleLogo.setVisibility(View.GONE);
        editIcon.setVisibility(View.GONE);
        doneEditingIcon.setVisibility(View.GONE);
        followerUserBtn.setVisibility(View.GONE);
        simpleSearchView.setVisibility(View.GONE);
        if (!simpleSearchView.isIconified())
        {
            simpleSearchView.onActionViewCollapsed();
        }
    }

    public interface ToolClickEvents {
        public void onClickEvent(View view);
    }
}
