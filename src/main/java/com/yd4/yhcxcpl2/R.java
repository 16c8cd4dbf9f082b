package com.yd4.yhcxcpl2;

public final class R {
	public static final class id {
		public static final int video_fullView = 0x7f070061;
		public static final int fnsdk_webview_frame = 0x7f07005f;
		public static final int fnsdk_pop_webview = 0x7f07005d;
		public static final int fnsdk_webview_helper = 0x7f070060;
		public static final int fn_webview_btn_refresh = 0x7f07005c;
		public static final int fn_webview_btn_back = 0x7f070059;
		public static final int fn_webview_btn_forward = 0x7f07005b;
		public static final int fn_webview_btn_close = 0x7f07005a;
		
		public static final int fnsdk_progressbar = 0x7f07005e;
	}
	
	public static final class string {
		public static final int app_name = 0x7f050000;
		
		public static final int just_now = 0x7f050006;
		public static final int minutes_ago = 0x7f050007;
		public static final int hours_ago = 0x7f050005;
		    
	}
	
	public static final class drawable {
		public static final int fnsdk_pop_loading_circle = 0x7f020008;
		public static final int fnsdk_pop_loading_text = 0x7f020009;
		
		public static final int fnsdk_pop_webview_btn_back_selector = 0x7f02000c;
        public static final int fnsdk_pop_webview_btn_close_selector = 0x7f02000f;
        public static final int fnsdk_pop_webview_btn_forward_selector = 0x7f020013;
        public static final int fnsdk_pop_webview_btn_refresh_selector = 0x7f020017;
        public static final int fnsdk_pop_webview_btn_back_red = 0x7f02000b;
        public static final int fnsdk_pop_webview_btn_close_red = 0x7f02000e;
        public static final int fnsdk_pop_webview_btn_forward_red = 0x7f020012;
        public static final int fnsdk_pop_webview_btn_refresh_red = 0x7f020016;
        public static final int fnsdk_pop_webview_btn_back_white = 0x7f02000d;
        public static final int fnsdk_pop_webview_btn_close_white = 0x7f020010;
        public static final int fnsdk_pop_webview_btn_forward_white = 0x7f020014;
        public static final int fnsdk_pop_webview_btn_refresh_white = 0x7f020018;
        
        public static final int fnsdk_pop_webview_btn_back = 0x7f02000a;
        public static final int fnsdk_pop_webview_btn_forward = 0x7f020011;
        public static final int fnsdk_pop_webview_btn_refresh = 0x7f020015;

		public static final int fnsdk_pop_webview_progressbar = 0x7f020019;
        
        public static final int base_login_btn_refresh_red = 0x7f020004;
        public static final int exit_dlg_btn_close = 0x7f020006;

	}
	
	
	public static final class layout {
		public static final int fnsdk_pop_webview_dialog = 0x7f03000b;
		public static final int fnsdk_pop_webview_helper_include = 0x7f03000c;
		
	}
	
}
