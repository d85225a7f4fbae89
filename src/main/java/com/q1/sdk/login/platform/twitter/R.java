package com.q1.sdk.login.platform.twitter;

public final  class R {
    private R() {}

     public static final class id {
         public static final int iv_back=0x7f0a01d3;
         public static final int iv_close=0x7f0a01d6;
         public static final int iv_reflash=0x7f0a01e9;
         public static final int iv_web=0x7f0a01ee;
         public static final int rl_bar=0x7f0a0303;

         private id() {}
    }
     public static final class layout {
         public static final int q1_sdk_activity_twitter_login=0x7f0d0125;

         private layout() {}
    }
     public static final class mipmap {
         public static final int q1_sdk_icon_back_left=0x7f0f000f;
         public static final int q1_sdk_icon_close_white=0x7f0f0011;
         public static final int q1_sdk_icon_refresh=0x7f0f0015;

         private mipmap() {}
    }
     public static final class string {
         public static final int Q1_BC_TWITTER_CLIENT_ID=0x7f12001d;
         public static final int Q1_BC_TWITTER_CONSUMER_KEY=0x7f12001e;
         public static final int Q1_BC_TWITTER_CONSUMER_SECRET=0x7f12001f;

         private string() {}
    }
     public static final class style {
         public static final int AppTheme=0x7f130028;
         public static final int AppTheme_TranslucentTheme=0x7f130029;

         private style() {}
    }
}
