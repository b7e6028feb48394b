package com.fendatia.game.mem;

public final class R {
    public static final class anim {
        public static final int close_in=0x7f040000;
        public static final int close_out=0x7f040001;
        public static final int close_out_fast=0x7f040002;
        public static final int delete0=0x7f040003;
        public static final int delete1=0x7f040004;
        public static final int in1=0x7f040005;
        public static final int in2=0x7f040006;
        public static final int out2=0x7f040007;
        public static final int showstars=0x7f040008;
    }
    public static final class array {
        public static final int difficulty=0x7f080000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int animals=0x7f020000;
        public static final int batterfly=0x7f020001;
        public static final int bg1=0x7f020002;
        public static final int cars=0x7f020003;
        public static final int color=0x7f020004;
        public static final int dark=0x7f020005;
        public static final int flags=0x7f020006;
        public static final int flowers=0x7f020007;
        public static final int food=0x7f020008;
        public static final int fruct=0x7f020009;
        public static final int grid_selector=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int leters=0x7f02000c;
        public static final int madagaskar=0x7f02000d;
        public static final int monsters=0x7f02000e;
        public static final int podkladka0=0x7f02000f;
        public static final int podkladka1=0x7f020010;
        public static final int podkladka2=0x7f020011;
        public static final int podkladka3=0x7f020012;
        public static final int podkladka4=0x7f020013;
        public static final int prev_animals=0x7f020014;
        public static final int prev_batterfly=0x7f020015;
        public static final int prev_cars=0x7f020016;
        public static final int prev_color=0x7f020017;
        public static final int prev_flags=0x7f020018;
        public static final int prev_flowers=0x7f020019;
        public static final int prev_food=0x7f02001a;
        public static final int prev_fruct=0x7f02001b;
        public static final int prev_leters=0x7f02001c;
        public static final int prev_madagaskar=0x7f02001d;
        public static final int prev_monsters=0x7f02001e;
        public static final int prev_shapes=0x7f02001f;
        public static final int prev_shesterni=0x7f020020;
        public static final int prev_sphere=0x7f020021;
        public static final int prev_square_emoticons=0x7f020022;
        public static final int prev_toys=0x7f020023;
        public static final int shapes=0x7f020024;
        public static final int shesterni=0x7f020025;
        public static final int soc_donate=0x7f020026;
        public static final int soc_facebook=0x7f020027;
        public static final int soc_odnoklassniki=0x7f020028;
        public static final int soc_twitter=0x7f020029;
        public static final int soc_vk=0x7f02002a;
        public static final int sphere=0x7f02002b;
        public static final int square_emoticons=0x7f02002c;
        public static final int test=0x7f02002d;
        public static final int toys=0x7f02002e;
        public static final int vic_ok=0x7f02002f;
        public static final int vic_playagain=0x7f020030;
        public static final int victory_stars1=0x7f020031;
        public static final int victory_stars2=0x7f020032;
        public static final int victory_stars3=0x7f020033;
        public static final int white_bg=0x7f020034;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f0b0007;
        public static final int LinearLayout2=0x7f0b0000;
        public static final int RelativeLayout1=0x7f0b0001;
        public static final int action_settings=0x7f0b0025;
        public static final int btnClose=0x7f0b0017;
        public static final int btnLeft=0x7f0b0003;
        public static final int btnRight=0x7f0b0014;
        public static final int chronometer1=0x7f0b0004;
        public static final int diff_name=0x7f0b0015;
        public static final int donate=0x7f0b000d;
        public static final int enterUserName=0x7f0b001d;
        public static final int gamelayot=0x7f0b0005;
        public static final int gridView1=0x7f0b000c;
        public static final int hightLayout=0x7f0b001c;
        public static final int horizontalScrollView1=0x7f0b0006;
        public static final int imageView1=0x7f0b0018;
        public static final int imageView2=0x7f0b0019;
        public static final int imageView3=0x7f0b001a;
        public static final int image_again=0x7f0b001f;
        public static final int image_ok=0x7f0b001e;
        public static final int listView1=0x7f0b0016;
        public static final int menu_comments=0x7f0b0023;
        public static final int menu_exit=0x7f0b0024;
        public static final int menu_pause=0x7f0b0020;
        public static final int menu_records=0x7f0b0022;
        public static final int menu_sound=0x7f0b0021;
        public static final int relativeLayout1=0x7f0b0013;
        public static final int scrollView1=0x7f0b0012;
        public static final int seekBar1=0x7f0b0009;
        public static final int soc_facebook=0x7f0b000e;
        public static final int soc_odnoklassniki=0x7f0b0010;
        public static final int soc_twitter=0x7f0b000f;
        public static final int soc_vk=0x7f0b0011;
        public static final int textView1=0x7f0b0008;
        public static final int textView2=0x7f0b000b;
        public static final int textView3=0x7f0b000a;
        public static final int text_mess=0x7f0b001b;
        public static final int tv=0x7f0b0002;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_records=0x7f030002;
        public static final int activity_victory=0x7f030003;
    }
    public static final class menu {
        public static final int game=0x7f0a0000;
        public static final int main=0x7f0a0001;
        public static final int records=0x7f0a0002;
        public static final int victory=0x7f0a0003;
    }
    public static final class raw {
        public static final int delete0=0x7f050000;
        public static final int delete1=0x7f050001;
        public static final int fanfar=0x7f050002;
        public static final int open=0x7f050003;
        public static final int open2=0x7f050004;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int all_remember=0x7f070013;
        public static final int app_name=0x7f070000;
        public static final int best_time=0x7f070015;
        public static final int btn_comments=0x7f070019;
        public static final int btn_exit=0x7f07000e;
        public static final int btn_records=0x7f07000f;
        public static final int close_name=0x7f070008;
        public static final int def_name=0x7f070014;
        public static final int diffucal=0x7f070009;
        public static final int enter_player_name=0x7f07000b;
        public static final int game_name=0x7f070001;
        public static final int game_will_start_in=0x7f070010;
        public static final int new_high_score=0x7f070006;
        public static final int pause=0x7f070016;
        public static final int records_for_level=0x7f07000c;
        public static final int seconds=0x7f070011;
        public static final int select_theme_img=0x7f07000a;
        public static final int sound_false=0x7f070018;
        public static final int sound_true=0x7f070017;
        public static final int spiner_prompt=0x7f070004;
        public static final int steps=0x7f070012;
        public static final int thanks=0x7f07001a;
        public static final int title_activity_game=0x7f070003;
        public static final int title_activity_records=0x7f070007;
        public static final int title_activity_victory=0x7f070005;
        public static final int victory_string=0x7f07000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090003;
        public static final int AppTheme=0x7f090004;
        public static final int NoTitleDialog=0x7f090002;
        public static final int myButton=0x7f090001;
        public static final int mytext=0x7f090000;
    }
}
