/*
 * Holds the entries of the settings layout and connects them to a SettingsViewModel.
 * onFinishInflate looks up the child views once the layout is inflated. bind must come after that:
 * it registers one observer per view model value, all but the download-mode one as separate
 * classes given this view, then sets the click listeners that pass each tap to the view model.
 * showDisplayLanguages and showPremiumSection show the language picker and the premium details.
 */
package com.cydelix.mobile.android.core.presentation.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.SettingsViewModel;
import com.cydelix.mobile.android.core.presentation.settings.view.viewmodel.model.DownloadModeState;
import com.cydelix.mobile.android.fr.R;

import java.util.List;
import java.util.Locale;

import platform.kit.mobile.core.app.common.util.observable.ObservableValue;
import platform.kit.mobile.core.app.common.util.observable.ValueObserver;
import platform.kit.mobile.core.app.content.legal.model.LegalPageType;

/**
 * The entries of the settings screen (layout settings_screen). bind() lets the observers show the view model's
 * values and passes the taps on to it.
 */
public class SettingsView extends LinearLayout {
    /**
     * Package-private, so code in this package, such as the observers that bind creates, can reach
     * them; each is set in onFinishInflate.
     */
    TextView buildVersion;
    View displayLanguageButton;
    TextView displayLanguageTv;
    TextView firebaseInstanceTokenTextView;
    TextView micGain;
    CompoundButton mobileDataDownloadSwitch;
    View premiumSection;
    TextView remindersSectionBody;
    View remindersNotificationOffInfo;
    TextView remindersSectionTitle;
    CompoundButton soundFeedback;
    CompoundButton strictMode;
    /**
     * Set by bind. The click listeners and the language picker use it, so neither works before
     * bind.
     */
    private SettingsViewModel viewModel;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after inflation, so they are looked up here rather than in the
     * constructor. An id missing from the layout leaves its field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildVersion = findViewById(R.id.settings_build_version);
        displayLanguageButton = findViewById(R.id.settings_display_language_button);
        displayLanguageTv = findViewById(R.id.settings_display_language);
        firebaseInstanceTokenTextView = findViewById(R.id.settings_notification_token);
        micGain = findViewById(R.id.settings_mic_gain);
        mobileDataDownloadSwitch = findViewById(R.id.settings_mobile_data_download);
        premiumSection = findViewById(R.id.settings_premium_section);
        remindersSectionBody = findViewById(R.id.settings_reminders_body);
        remindersNotificationOffInfo = findViewById(R.id.settings_reminders_notifications_off);
        remindersSectionTitle = findViewById(R.id.settings_reminders_title);
        soundFeedback = findViewById(R.id.settings_sound_feedback);
        strictMode = findViewById(R.id.settings_strict_mode);
    }

    public void bind(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        viewModel.observeBuildVersion(new BuildVersionObserver(this));
        viewModel.observeFirebaseToken(new FirebaseTokenObserver(this));
        viewModel.observeMicGain(new MicGainObserver(this));
        viewModel.observeSoundFeedback(new SoundFeedbackObserver(this));
        viewModel.observeStrictMode(new StrictModeObserver(this));
        viewModel.observeMobileDataDownload(new MobileDataSwitchObserver(this));
        // setChecked does not fire the switch's click listener, so an update from the view model
        // does not loop back into setMobileDataDownload.
        viewModel.observeDownloadMode(new ValueObserver<DownloadModeState>() {
            @Override
            public void onChanged(ObservableValue<DownloadModeState> observable, DownloadModeState state) {
                mobileDataDownloadSwitch.setChecked(state.getMobileData());
            }
        });
        viewModel.observeRemindersTitle(new RemindersTitleObserver(this));
        viewModel.observeRemindersBody(new RemindersBodyObserver(this));
        viewModel.observeNotificationsOff(new RemindersNotificationOffObserver(this));
        viewModel.observeDisplayLanguageText(new DisplayLanguageTextObserver(this));
        viewModel.observeDisplayLanguageVisibility(new DisplayLanguageButtonObserver(this));
        viewModel.observeDisplayLanguages(new SettingsItemsObserver(this));
        viewModel.observePremium(new PremiumSectionObserver(this));
        viewModel.observeDeleteDataToast(new DeleteDownloadedDataToastObserver(this));

        // A CompoundButton toggles itself before its click listener runs, so isChecked already
        // holds the new value passed to the view model.
        soundFeedback.setOnClickListener(view -> viewModel.setSoundFeedback(soundFeedback.isChecked()));
        strictMode.setOnClickListener(view -> viewModel.setStrictMode(strictMode.isChecked()));
        mobileDataDownloadSwitch.setOnClickListener(view -> viewModel.setMobileDataDownload(mobileDataDownloadSwitch.isChecked()));
        displayLanguageButton.setOnClickListener(view -> viewModel.openLanguagePicker());
        remindersNotificationOffInfo.setOnClickListener(view -> viewModel.openNotificationSettings());
        // These views have no fields and are looked up again on each bind.
        findViewById(R.id.settings_premium_buy).setOnClickListener(view -> viewModel.openPremiumPage());
        findViewById(R.id.settings_delete_downloaded_data).setOnClickListener(view -> viewModel.showDeleteDataDialog());
        findViewById(R.id.settings_logout).setOnClickListener(view -> viewModel.showLogoutDialog());
        findViewById(R.id.settings_imprint).setOnClickListener(view -> viewModel.openLegalPage(LegalPageType.IMPRINT));
        findViewById(R.id.settings_privacy).setOnClickListener(view -> viewModel.openLegalPage(LegalPageType.PRIVACY));
        findViewById(R.id.settings_terms).setOnClickListener(view -> viewModel.openLegalPage(LegalPageType.TERMS));
        findViewById(R.id.settings_support).setOnClickListener(view -> viewModel.openSupport());
        findViewById(R.id.settings_contact).setOnClickListener(view -> viewModel.openMailClient());
    }

    /**
     * Makes the premium section visible and fills in its details text; no shown method hides it
     * again.
     */
    void showPremiumSection(String details) {
        premiumSection.setVisibility(VISIBLE);
        ((TextView) findViewById(R.id.settings_premium_details)).setText(details);
    }

    /** Lets the learner pick one of the display languages; [selected] is checked. */
    void showDisplayLanguages(List<SettingsItem> items, int selected) {
        // The titles keep the order of items, so the index the dialog reports maps back to the
        // same item.
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        // A tap dismisses the dialog and sets the tapped item's locale at once, with no confirm
        // button. A selected value of -1 leaves every row unchecked.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_display_language)
                .setSingleChoiceItems(titles, selected, (dialog, which) -> {
                    dialog.dismiss();
                    viewModel.setLocale(items.get(which).locale);
                })
                .show();
    }

    /** A display language as the picker lists it. */
    public static final class SettingsItem {
        /**
         * title is what the picker shows; locale is what setLocale receives when the item is
         * picked.
         */
        public final String title;
        public final Locale locale;

        public SettingsItem(String title, Locale locale) {
            this.title = title;
            this.locale = locale;
        }
    }
}
