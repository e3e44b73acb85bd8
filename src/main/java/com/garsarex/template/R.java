package com.garsarex.template;

public final class R {
    public static final class attr {
        public static final int resId=0x7f010000;
        public static final int backgroundColor=0x7f010001;
        public static final int textColor=0x7f010002;
        public static final int refreshInterval=0x7f010003;
        public static final int goneIfFail=0x7f010004;
        public static final int showLoadingHint=0x7f010005;
        public static final int autoStart=0x7f010006;
        public static final int testMode=0x7f010007;
        public static final int testAdType=0x7f010008;
        public static final int transition=0x7f010009;
    }
    public static final class drawable {
        public static final int backgroud=0x7f020000;
        public static final int backgroud1=0x7f020001;
        public static final int bk=0x7f020002;
        public static final int button_bg=0x7f020003;
        public static final int close=0x7f020004;
        public static final int cover=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int setting_button=0x7f020007;
        public static final int setting_button_focused=0x7f020008;
        public static final int setting_button_pressed=0x7f020009;
    }
    public static final class id {
        public static final int AdLinearLayout=0x7f040016;
        public static final int ad_view_layout=0x7f040015;
        public static final int backlayout=0x7f04000b;
        public static final int banner=0x7f040001;
        public static final int bottomPush=0x7f040009;
        public static final int c_continue=0x7f040014;
        public static final int catalog=0x7f040012;
        public static final int catalog_layout=0x7f040013;
        public static final int content=0x7f04000e;
        public static final int content_text=0x7f04001c;
        public static final int fade=0x7f04000a;
        public static final int flipX=0x7f040004;
        public static final int flipY=0x7f040005;
        public static final int fullscreen=0x7f040002;
        public static final int go_catalog=0x7f040010;
        public static final int leftPush=0x7f040006;
        public static final int main_layout=0x7f04000d;
        public static final int next_chapter=0x7f040011;
        public static final int notify_full_image=0x7f040018;
        public static final int notify_image=0x7f04001a;
        public static final int notify_layout=0x7f040017;
        public static final int notify_text=0x7f04001b;
        public static final int previous_chapter=0x7f04000f;
        public static final int random=0x7f040003;
        public static final int relative=0x7f040019;
        public static final int rightPush=0x7f040007;
        public static final int scroll=0x7f04000c;
        public static final int text=0x7f040000;
        public static final int topPush=0x7f040008;
    }
    public static final class layout {
        public static final int cover=0x7f030000;
        public static final int main=0x7f030001;
        public static final int push_layout=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050004;
        public static final int chapterCount=0x7f050003;
        public static final int chapter_after=0x7f050002;
        public static final int chapter_pre=0x7f050001;
        public static final int continue_read=0x7f050008;
        public static final int dialogmsg=0x7f05000b;
        public static final int go_catalog=0x7f050006;
        public static final int info=0x7f05000c;
        public static final int is_first_chapter=0x7f050009;
        public static final int is_last_chapter=0x7f05000a;
        public static final int next_chapter=0x7f050007;
        public static final int notice=0x7f050000;
        public static final int previous_chapter=0x7f050005;
    }
}
