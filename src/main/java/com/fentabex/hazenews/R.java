package com.fentabex.hazenews;

public final class R {
    public static final class anim {
        public static final int grow_animation=0x7f050000;
    }
    public static final class attr {
        public static final int customFont=0x7f010000;
    }
    public static final class color {
        public static final int chartBG=0x7f070000;
        public static final int colorHealthy=0x7f070001;
        public static final int colorModerate=0x7f070002;
        public static final int colorTheme=0x7f070003;
        public static final int colorUnhealthy=0x7f070004;
        public static final int text_shadow=0x7f070005;
        public static final int transparent=0x7f070006;
    }
    public static final class drawable {
        public static final int animate_a=0x7f020000;
        public static final int animate_b=0x7f020001;
        public static final int animate_c=0x7f020002;
        public static final int arrow=0x7f020003;
        public static final int bg_d_tab_left=0x7f020004;
        public static final int bg_d_tab_right=0x7f020005;
        public static final int bg_h_tab_left=0x7f020006;
        public static final int bg_h_tab_right=0x7f020007;
        public static final int bg_m_tab_left=0x7f020008;
        public static final int bg_m_tab_right=0x7f020009;
        public static final int bg_u_tab_left=0x7f02000a;
        public static final int bg_u_tab_right=0x7f02000b;
        public static final int bg_vd_tab_left=0x7f02000c;
        public static final int bg_vd_tab_right=0x7f02000d;
        public static final int bg_vu_tab_left=0x7f02000e;
        public static final int bg_vu_tab_right=0x7f02000f;
        public static final int cloud=0x7f020010;
        public static final int d_bg=0x7f020011;
        public static final int d_tab_left=0x7f020012;
        public static final int d_tab_right=0x7f020013;
        public static final int danger=0x7f020014;
        public static final int h_bg=0x7f020015;
        public static final int h_tab_left=0x7f020016;
        public static final int h_tab_right=0x7f020017;
        public static final int haze=0x7f020018;
        public static final int info=0x7f020019;
        public static final int m_bg=0x7f02001a;
        public static final int m_tab_left=0x7f02001b;
        public static final int m_tab_right=0x7f02001c;
        public static final int marker=0x7f02001d;
        public static final int mask=0x7f02001e;
        public static final int spinner_bg=0x7f02001f;
        public static final int sun=0x7f020020;
        public static final int u_bg=0x7f020021;
        public static final int u_tab_left=0x7f020022;
        public static final int u_tab_right=0x7f020023;
        public static final int vd_bg=0x7f020024;
        public static final int vd_tab_left=0x7f020025;
        public static final int vd_tab_right=0x7f020026;
        public static final int vu_bg=0x7f020027;
        public static final int vu_tab_left=0x7f020028;
        public static final int vu_tab_right=0x7f020029;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class id {
        public static final int btn_info=0x7f0a0015;
        public static final int btn_share=0x7f0a0009;
        public static final int chart1=0x7f0a000c;
        public static final int checkbox=0x7f0a0006;
        public static final int dialogBtn_email=0x7f0a0008;
        public static final int dialogBtn_ok=0x7f0a0007;
        public static final int footer=0x7f0a000d;
        public static final int image_01=0x7f0a0019;
        public static final int image_02=0x7f0a0018;
        public static final int image_03=0x7f0a0017;
        public static final int item_title=0x7f0a0003;
        public static final int iv_haze_stat=0x7f0a000f;
        public static final int pager=0x7f0a0000;
        public static final int pm_value=0x7f0a0011;
        public static final int realtabcontent=0x7f0a0016;
        public static final int rl_index=0x7f0a000e;
        public static final int sp_location=0x7f0a000b;
        public static final int tab_bg=0x7f0a0002;
        public static final int tab_title=0x7f0a0004;
        public static final int tvContent=0x7f0a0001;
        public static final int tv_content=0x7f0a0005;
        public static final int tv_date=0x7f0a0014;
        public static final int tv_description=0x7f0a0013;
        public static final int tv_index_value=0x7f0a000a;
        public static final int tv_psi_label=0x7f0a0010;
        public static final int tv_title=0x7f0a0012;
    }
    public static final class layout {
        public static final int activity_main=0x7f040000;
        public static final int custom_marker_view=0x7f040001;
        public static final int custom_spinner_item=0x7f040002;
        public static final int custom_tab_view=0x7f040003;
        public static final int dialog_with_checkbox=0x7f040004;
        public static final int footer_layout=0x7f040005;
        public static final int fragment_chart=0x7f040006;
        public static final int fragment_index=0x7f040007;
        public static final int main_activity=0x7f040008;
        public static final int splash_screen=0x7f040009;
    }
    public static final class mipmap {
        public static final int hazenews_launcher=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int average_aqi=0x7f080001;
        public static final int average_pm=0x7f080002;
        public static final int d_good=0x7f080003;
        public static final int d_hazardous=0x7f080004;
        public static final int d_moderate=0x7f080005;
        public static final int d_unhealthy=0x7f080006;
        public static final int d_unhealthy_sensitive=0x7f080007;
        public static final int d_very_unhealthy=0x7f080008;
        public static final int device_faulty_alert=0x7f080009;
        public static final int dont_notify=0x7f08000a;
        public static final int email_us=0x7f08000b;
        public static final int good=0x7f08000c;
        public static final int got_it=0x7f08000d;
        public static final int hazardous=0x7f08000e;
        public static final int info=0x7f08000f;
        public static final int information=0x7f080010;
        public static final int moderate=0x7f080011;
        public static final int no_internet=0x7f080012;
        public static final int pm_unit=0x7f080013;
        public static final int pm_value=0x7f080014;
        public static final int service_upgrade=0x7f080015;
        public static final int share=0x7f080016;
        public static final int turn_on_internet=0x7f080017;
        public static final int unhealthy=0x7f080018;
        public static final int unhealthy_sensitive=0x7f080019;
        public static final int very_unhealthy=0x7f08001a;
    }
    public static final class style {
        public static final int ActionBarTab=0x7f090000;
        public static final int appTheme=0x7f090001;
        public static final int tabBar=0x7f090002;
    }
    public static final class styleable {
        /** Attributes that can be added to a TextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TextViewFont_customFont com.fentabex.hazenews:customFont}</code></td><td></td></tr>
           </table>
           @see #TextViewFont_customFont
         */
        public static final int[] TextViewFont={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.fentabex.hazenews.R.attr#customFont}
          attribute's value can be found in the {@link #TextViewFont} array.

          @attr name com.fentabex.hazenews:customFont

        */
        public static final int TextViewFont_customFont = 0;
    }
}
