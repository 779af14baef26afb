package kankan.wheel;

public final class R {
    public static final class anim {
        public static final int actionsheet_dialog_in = 0x7f040000;
        public static final int actionsheet_dialog_out = 0x7f040001;
    }
    public static final class attr {
        /**  NumberProgressBar styles 
         */
        public static final int progress_current = 0x7f01001f;
        public static final int progress_max = 0x7f010020;
        public static final int progress_reached_bar_height = 0x7f010023;
        public static final int progress_reached_color = 0x7f010022;
        public static final int progress_text_color = 0x7f010026;
        public static final int progress_text_offset = 0x7f010027;
        public static final int progress_text_size = 0x7f010025;
        public static final int progress_text_visibility = 0x7f010028;
        public static final int progress_unreached_bar_height = 0x7f010024;
        public static final int progress_unreached_color = 0x7f010021;
        /**  Number ProgressBar Default Style 
         */
        public static final int numberProgressBarStyle = 0x7f010029;
    }
    public static final class color {
        /**  color 
         */
        public static final int trans = 0x7f060011;
        public static final int black = 0x7f060012;
        /**  actionsheet 
         */
        public static final int actionsheet_blue = 0x7f060014;
        public static final int actionsheet_red = 0x7f060015;
        public static final int actionsheet_gray = 0x7f060016;
        public static final int actionsheet_black = 0x7f060017;
        /**  alertdialog 
         */
        public static final int alertdialog_line = 0x7f060013;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin = 0x7f09000d;
        public static final int activity_vertical_margin = 0x7f09000e;
    }
    public static final class drawable {
        /**  actionsheet 
         */
        public static final int actionsheet_top_normal = 0x7f02000d;
        public static final int actionsheet_top_pressed = 0x7f02000e;
        public static final int actionsheet_top_selector = 0x7f02000f;
        public static final int actionsheet_middle_normal = 0x7f020007;
        public static final int actionsheet_middle_pressed = 0x7f020008;
        public static final int actionsheet_middle_selector = 0x7f020009;
        public static final int actionsheet_bottom_normal = 0x7f020004;
        public static final int actionsheet_bottom_pressed = 0x7f020005;
        public static final int actionsheet_bottom_selector = 0x7f020006;
        public static final int actionsheet_single_normal = 0x7f02000a;
        public static final int actionsheet_single_pressed = 0x7f02000b;
        public static final int actionsheet_single_selector = 0x7f02000c;
        /**  alert 
         */
        public static final int alert_bg = 0x7f020019;
        public static final int alert_btn_left_pressed = 0x7f02001a;
        public static final int alert_btn_right_pressed = 0x7f02001b;
        public static final int alert_btn_single_pressed = 0x7f02001c;
        public static final int alertdialog_left_selector = 0x7f02001d;
        public static final int alertdialog_right_selector = 0x7f02001e;
        public static final int alertdialog_single_selector = 0x7f02001f;
        /**  share 
         */
        public static final int share_icon_location_off_2x = 0x7f02017f;
        public static final int share_icon_location_on_2x = 0x7f020180;
        public static final int share_icon_qq = 0x7f020181;
        public static final int share_icon_qzone = 0x7f020182;
        public static final int share_icon_sina = 0x7f020183;
        public static final int share_icon_wechat = 0x7f020184;
        public static final int share_icon_wechatmoments = 0x7f020185;
        /**  wheel 
         */
        public static final int wheel_bg = 0x7f0201f7;
        public static final int wheel_val = 0x7f0201f8;
        public static final int trans_bg = 0x7f020199;
    }
    public static final class id {
        public static final int visible = 0x7f050005;
        public static final int invisible = 0x7f050006;
        /**  message 
         */
        public static final int message = 0x7f050270;
        /**  alert 
         */
        public static final int txt_title = 0x7f0504d6;
        public static final int sLayout_content = 0x7f0504d7;
        public static final int lLayout_content = 0x7f0504d8;
        public static final int txt_cancel = 0x7f0504d9;
        public static final int lLayout_bg = 0x7f0504da;
        public static final int txt_msg = 0x7f0504db;
        public static final int btn_neg = 0x7f0504dc;
        public static final int img_line = 0x7f0504dd;
        public static final int btn_pos = 0x7f0504de;
    }
    public static final class layout {
        /**  attend toast 
         */
        public static final int attend_toast = 0x7f03004e;
        /**  actionsheet 
         */
        public static final int view_actionsheet = 0x7f0300d3;
        /**  alert 
         */
        public static final int view_alertdialog = 0x7f0300d4;
    }
    public static final class string {
        public static final int app_name = 0x7f0b0000;
    }
    public static final class style {
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    

            Theme customizations available in newer API levels can go in
            res/values-vXX/styles.xml, while customizations related to
            backward-compatibility can go here.
        
         */
        public static final int AppBaseTheme = 0x7f0a0005;
        /**  Application theme. 
         */
        public static final int AppTheme = 0x7f0a0006;
        /**  对话框样式 
         */
        public static final int AlertDialogStyle = 0x7f0a0007;
        public static final int ActionSheetDialogStyle = 0x7f0a0008;
        /**  actionsheet 
         */
        public static final int ActionSheetDialogAnimation = 0x7f0a0009;
        /**  number progressbar 
         */
        public static final int NumberProgressBar_Default = 0x7f0a000a;
    }
    public static final class styleable {
        /** The Themes style contains a attribute reference to a style resource to use as 
                  the default NumberProgressBar style for a given Context's theme. This declare a new 
                  attribute that can be used in a theme.
     */
        public static final int[] Themes = {
            0x7f010029
        };
        /** Attributes that can be used with a Themes.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td>{@link #Themes_numberProgressBarStyle kankan.wheel:numberProgressBarStyle}</td><td> Default style to NumberProgressBar, here we let default style is {@link #NumberProgressBar_Default Widget.NumberProgabr_Default} </td></tr>
           </table>
           @see #Themes_numberProgressBarStyle
         */
        public static final int Themes_numberProgressBarStyle = 0;
        /**  NumberProgressBar Attributes 
         */
        public static final int[] NumberProgressBar = {
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028
        };
        /** Attributes that can be used with a NumberProgressBar.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td>{@link #NumberProgressBar_progress_current kankan.wheel:progress_current}</td><td> the current progress of ProgressBar. </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_max kankan.wheel:progress_max}</td><td> the max progress of ProgressBar. </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_reached_color kankan.wheel:progress_reached_color}</td><td> the progress area color of ProgressBar. </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_reached_bar_height kankan.wheel:progress_reached_bar_height}</td><td> the height of the reached area.\n
            Accepts dimension value: 0.5dp , 2dp , 0.5sp , 4px , 4dp
           </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_unreached_bar_height kankan.wheel:progress_unreached_bar_height}</td><td> the height of the unreached area.\n
            Accepts dimension value: 0.5dp , 2dp , 0.5sp , 4px , 4dp
           </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_text_size kankan.wheel:progress_text_size}</td><td> the size of progress number.\n
            Accepts dimension value: 0.5dp , 2dp , 0.5sp , 4px , 4dp
           </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_text_color kankan.wheel:progress_text_color}</td><td> the color of progress number. </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_text_offset kankan.wheel:progress_text_offset}</td><td> the offset of for-progress text.\n
            Accepts dimension value: 0.5dp , 2dp , 0.5sp , 4px , 4dp
           </td></tr>
           <tr><td>{@link #NumberProgressBar_progress_text_visibility kankan.wheel:progress_text_visibility}</td><td> the visibility of the text. </td></tr>
           </table>      
     */
        public static final int NumberProgressBar_progress_current = 0;
        public static final int NumberProgressBar_progress_max = 1;
        public static final int NumberProgressBar_progress_unreached_color = 2;
        public static final int NumberProgressBar_progress_reached_color = 3;
        public static final int NumberProgressBar_progress_reached_bar_height = 4;
        public static final int NumberProgressBar_progress_unreached_bar_height = 5;
        public static final int NumberProgressBar_progress_text_size = 6;
        public static final int NumberProgressBar_progress_text_color = 7;
        public static final int NumberProgressBar_progress_text_offset = 8;
        public static final int NumberProgressBar_progress_text_visibility = 9;
    }
}
