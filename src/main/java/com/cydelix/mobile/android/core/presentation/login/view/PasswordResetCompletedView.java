/*
 * Confirmation screen shown after a password reset, with a single OK button; the binding routes
 * taps on it through onOkClick to the view model. The model comes in through setPresenter, which
 * must run before any tap. The view registers no observers and has no lifecycle hooks.
 */
package com.cydelix.mobile.android.core.presentation.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import app.ui.base.ToolbarView;

import com.cydelix.mobile.android.core.presentation.login.viewmodels.PasswordResetCompletedViewModel;

public class PasswordResetCompletedView extends ConstraintLayout implements
        ToolbarView<PasswordResetCompletedViewModel> {

    private PasswordResetCompletedViewModel viewModel;

    public PasswordResetCompletedView(Context context) {
        super(context);
    }

    public PasswordResetCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordResetCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Wires only the OK button; this view has no bound fields.
        ButterKnife.bind(this);
    }

    void onOkClick() {
        // Pure forwarding, so a tap before setPresenter would dereference a null view model.
        viewModel.onOkClick();
    }

    /**
     * ToolbarView hooks all answer no: navigation and search off, no toolbar, title or menu
     * resource, an empty inflateMenu and no menu item handled.
     */
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public boolean isSearchEnabled() {
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void inflateMenu(Menu menu) {

    }

    @Override
    public int getMenuResource() {
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void setPresenter(PasswordResetCompletedViewModel presenter) {
        this.viewModel = presenter;
    }
}
