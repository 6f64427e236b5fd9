/*
 * Maps each layout name to an int resource id held in a public static final field. These are
 * compile-time constants that javac copies into every class reading them, so a changed value here
 * has no effect on those classes until they are recompiled. The class is final and its only
 * constructor is private, so it is never instantiated and serves purely as a namespace.
 */
package com.dalvetro.phone.jimmycalc;

/**
 * Values rise strictly from top to bottom and no two fields share one, so each name identifies
 * exactly one id. The fields are ordered alphabetically by name.
 */
public final class R$layout {
    /**
     * activity_answer and its suffixed forms, such as activity_answer_xaiomi_water_drop_screen
     * (2131492905), are separate fields with separate values. Code that wants a variant must name
     * that field, because nothing here picks one.
     */
    public static final int activity_answer = 2131492892;
    public static final int activity_answer_end = 2131492893;
    public static final int activity_answer_end_phone = 2131492894;
    public static final int activity_answer_end_xaiomi_water_drop_screen = 2131492895;
    public static final int activity_answer_lost = 2131492896;
    public static final int activity_answer_lost_sd = 2131492897;
    public static final int activity_answer_stone = 2131492898;
    public static final int activity_answer_tie = 2131492899;
    public static final int activity_answer_tie_sd = 2131492900;
    public static final int activity_answer_tips = 2131492901;
    public static final int activity_answer_tips_xaiomi_water_drop_screen = 2131492902;
    public static final int activity_answer_win = 2131492903;
    public static final int activity_answer_win_sd = 2131492904;
    public static final int activity_answer_xaiomi_water_drop_screen = 2131492905;
    /**
     * Within a run, values step by one per field: activity_base is fourteen fields below
     * activity_answer and fourteen higher, 2131492906 against 2131492892.
     */
    public static final int activity_base = 2131492906;
    public static final int activity_battle_record = 2131492907;
    public static final int activity_bubble_view = 2131492908;
    public static final int activity_challenging = 2131492909;
    public static final int activity_challenging_xaiomi_water_drop_screen = 2131492910;
    public static final int activity_chat_speech = 2131492911;
    public static final int activity_chat_statement_list = 2131492912;
    public static final int activity_earnest = 2131492913;
    public static final int activity_feedback = 2131492914;
    public static final int activity_fight = 2131492915;
    public static final int activity_gem = 2131492916;
    public static final int activity_gem_stone_list = 2131492917;
    public static final int activity_grade_ques = 2131492918;
    public static final int activity_grade_set = 2131492919;
    public static final int activity_home = 2131492920;
    public static final int activity_home_sd = 2131492921;
    /**
     * activity_j_b_w_chat_emoj_p pairs with a _wdscreen form, again as two distinct ids,
     * 2131492922 and 2131492923.
     */
    public static final int activity_j_b_w_chat_emoj_p = 2131492922;
    public static final int activity_j_b_w_chat_emoj_p_wdscreen = 2131492923;
    public static final int activity_main = 2131492924;
    public static final int activity_message_board = 2131492925;
    public static final int activity_message_board_sd = 2131492926;
    public static final int activity_my_space_ship = 2131492927;
    public static final int activity_my_user_info = 2131492928;
    public static final int activity_na_com_rank = 2131492929;
    public static final int activity_other_space_ship = 2131492930;
    public static final int activity_other_user_info = 2131492931;
    public static final int activity_particulars = 2131492932;
    public static final int activity_pay = 2131492933;
    public static final int activity_private_letter = 2131492934;
    public static final int activity_random_head = 2131492935;
    public static final int activity_set_nickname = 2131492936;
    public static final int activity_set_nickname_vip_edit = 2131492937;
    public static final int activity_space_ship_info = 2131492938;
    public static final int activity_space_ship_launch = 2131492939;
    public static final int activity_space_ship_select = 2131492940;
    public static final int activity_square = 2131492941;
    public static final int activity_ssflying = 2131492942;
    public static final int activity_starry = 2131492943;
    public static final int activity_train_lost = 2131492944;
    public static final int activity_train_lost_sd = 2131492945;
    public static final int activity_train_rule = 2131492946;
    public static final int activity_train_stone = 2131492947;
    public static final int activity_train_win = 2131492948;
    public static final int activity_train_win_sd = 2131492949;
    public static final int activity_train_wrong_topic = 2131492950;
    public static final int activity_training = 2131492951;
    public static final int activity_two_answer_end = 2131492952;
    public static final int activity_two_answer_end_phone = 2131492953;
    public static final int activity_two_answer_end_xaiomi_water_drop_screen = 2131492954;
    public static final int activity_two_people_challenging = 2131492955;
    public static final int activity_two_people_challenging_xaiomi_water_drop_screen = 2131492956;
    public static final int activity_useless = 2131492957;
    public static final int activity_welcome = 2131492958;
    public static final int activity_wx_login = 2131492959;
    public static final int activity_wx_logout = 2131492960;
    public static final int activity_wx_pay = 2131492961;
    public static final int activity_wxentry = 2131492962;
    /**
     * The activity_xiaomi_ fields run from 2131492963 to 2131492980, and each differs from the
     * like-named activity_ field; activity_xiaomi_gem is 2131492967, while activity_gem is
     * 2131492916.
     */
    public static final int activity_xiaomi_answer_stone = 2131492963;
    public static final int activity_xiaomi_battle_record = 2131492964;
    public static final int activity_xiaomi_earnest = 2131492965;
    public static final int activity_xiaomi_feedback = 2131492966;
    public static final int activity_xiaomi_gem = 2131492967;
    public static final int activity_xiaomi_my_space_ship = 2131492968;
    public static final int activity_xiaomi_my_user_info = 2131492969;
    public static final int activity_xiaomi_na_com_rank = 2131492970;
    public static final int activity_xiaomi_other_space_ship = 2131492971;
    public static final int activity_xiaomi_other_user_info = 2131492972;
    public static final int activity_xiaomi_particulars = 2131492973;
    public static final int activity_xiaomi_random_head = 2131492974;
    public static final int activity_xiaomi_set_nickname = 2131492975;
    public static final int activity_xiaomi_set_nickname_vip_edit = 2131492976;
    public static final int activity_xiaomi_starry = 2131492977;
    public static final int activity_xiaomi_train_stone = 2131492978;
    public static final int activity_xiaomi_wx_login = 2131492979;
    public static final int activity_xiaomi_wx_logout = 2131492980;
    public static final int audio_window_layout = 2131492981;
    public static final int br2playersitem = 2131492982;
    public static final int cancel_pop_priv_layout = 2131492983;
    public static final int cancelusertip1 = 2131492984;
    public static final int cancle_user_comfire = 2131492985;
    public static final int coin_consume_check = 2131492986;
    /**
     * Values jump here from 2131492986 to 2131493003, so they are not contiguous across the class,
     * and code must not derive one id by adding an offset to another.
     */
    public static final int eamest = 2131493003;
    public static final int exit_layout = 2131493004;
    public static final int fragment_ncrank_class = 2131493005;
    public static final int gem = 2131493006;
    public static final int gem_card_detail_layout = 2131493007;
    public static final int gem_card_item = 2131493008;
    public static final int gem_up = 2131493009;
    public static final int item_bottom_layout = 2131493010;
    public static final int item_empty = 2131493011;
    public static final int item_foot_layout = 2131493012;
    public static final int item_like_head = 2131493013;
    public static final int item_ncrank = 2131493014;
    public static final int item_statement = 2131493015;
    public static final int jbwtipwindow = 2131493016;
    public static final int launch_explain_pop = 2131493017;
    public static final int launch_pop = 2131493018;
    public static final int launch_start_pop = 2131493019;
    public static final int layout_addfueltip = 2131493020;
    public static final int layout_chat_statement_list = 2131493021;
    public static final int layout_right_title = 2131493022;
    public static final int lead_do_pop = 2131493023;
    public static final int leadpop = 2131493024;
    public static final int list_item_square_receive_add_image = 2131493025;
    public static final int list_item_square_receive_image = 2131493026;
    public static final int list_item_square_receive_txt = 2131493027;
    public static final int list_item_square_send_add_image = 2131493028;
    public static final int list_item_square_send_image = 2131493029;
    public static final int list_item_square_send_txt = 2131493030;
    /**
     * Another jump, from 2131493030 to 2131493045, with further jumps before pop_grade_set and
     * scroll_left.
     */
    public static final int mbitem = 2131493045;
    public static final int pop_grade_set = 2131493081;
    public static final int pop_priv_layout = 2131493082;
    public static final int popgift = 2131493083;
    public static final int popgift_sd = 2131493084;
    public static final int poplargeimg = 2131493085;
    public static final int poptip = 2131493086;
    public static final int scroll_left = 2131493088;
    public static final int scroll_right = 2131493089;
    public static final int search_friend = 2131493090;
    public static final int space_ship_view = 2131493094;
    public static final int spaceship_item = 2131493095;
    public static final int square_window = 2131493096;
    public static final int ssi_fuel_pop = 2131493097;
    public static final int ssi_info_pop = 2131493098;
    public static final int ssi_location_pop = 2131493099;
    public static final int ssi_up_pop = 2131493100;
    /**
     * toast_layout follows ssi_up_pop's 2131493100 with 2131493117; the last three values are
     * consecutive again.
     */
    public static final int toast_layout = 2131493117;
    public static final int user_complain = 2131493118;
    public static final int voicerecordpop = 2131493119;

    /**
     * No instance is needed, since every member is static.
     */
    private R$layout() {}
}
