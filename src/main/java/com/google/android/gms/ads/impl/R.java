package com.google.android.gms.ads.impl;

public final class R {


  public static final class string
  {
    /**
     * All seven are set in the static block below, to consecutive values 2131689551 through
     * 2131689557.
     */
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static
    {
      s1 = 2131689551;
      s2 = 2131689552;
      s3 = 2131689553;
      s4 = 2131689554;
      s5 = 2131689555;
      s6 = 2131689556;
      s7 = 2131689557;
    }
  }
}
