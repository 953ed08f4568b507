package app.ui.ids;

public final class ResourceIds {

    public static final int abc_config_actionMenuItemAllCaps = 2131034114;
    /**
     * The only field without an initializer; it must be assigned exactly once in the static block.
     */
    public static final int isTablet;
    public static final int abc_action_bar_embed_tabs = 2131034112;
    public static final int abc_allow_stacked_button_bar = 2131034113;
    public static final int mtrl_btn_textappearance_all_caps = 2131034117;

    // Assigned at class initialization, so it is not inlined as a compile-time constant.
    static {
        isTablet = 2131034115;
    }
}
