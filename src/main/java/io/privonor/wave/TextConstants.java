package io.privonor.wave;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public abstract class TextConstants {
    public static final String text1 = decodeText(new byte[]{});
    public static final String text2 = decodeText(new byte[]{});
    public static final String text3 = decodeText(new byte[]{});
    public static final String text4 = decodeText(new byte[]{});
    public static final String text5 = decodeText(new byte[]{});
    public static final String text6 = decodeText(new byte[]{});
    public static final String text7 = decodeText(new byte[]{});
    public static final String text8 = decodeText(new byte[]{});
    public static final String text9 = decodeText(new byte[]{});
    public static final String text10 = decodeText(new byte[]{});
    public static final String text11 = decodeText(new byte[]{});
    public static final String text12 = decodeText(new byte[]{});
    public static final String text13 = decodeText(new byte[]{});
    public static final String text14 = decodeText(new byte[]{});
    public static final String text15 = decodeText(new byte[]{});
    public static final String text16 = decodeText(new byte[]{});
    public static final String text17 = decodeText(new byte[]{});
    public static final String text18 = decodeText(new byte[]{});
    public static final String text19 = decodeText(new byte[]{});
    public static final String text20 = decodeText(new byte[]{});
    public static final String text21 = decodeText(new byte[]{});
    public static final String text22 = decodeText(new byte[]{});
    public static final String text23 = decodeText(new byte[]{});
    public static final String text24 = decodeText(new byte[]{});
    public static final String text25 = decodeText(new byte[]{});
    public static final String text26 = decodeText(new byte[]{});
    public static final String text27 = decodeText(new byte[]{});
    public static final String text28 = decodeText(new byte[]{});
    public static final String text29 = decodeText(new byte[]{});
    public static final String text30 = decodeText(new byte[]{});
    public static final String text31 = decodeText(new byte[]{});
    public static final String text32 = decodeText(new byte[]{});
    public static final String text33 = decodeText(new byte[]{});
    public static final String text34 = decodeText(new byte[]{});
    public static final String text35 = decodeText(new byte[]{});
    public static final String text36 = decodeText(new byte[]{});
    public static final String text37 = decodeText(new byte[]{});
    public static final String text38 = decodeText(new byte[]{});
    public static final String text39 = decodeText(new byte[]{});
    public static final String text40 = decodeText(new byte[]{});
    public static final String text41 = decodeText(new byte[]{});
    public static final String text42 = decodeText(new byte[]{});
    public static final String text43 = decodeText(new byte[]{});
    public static final String text44 = decodeText(new byte[]{});
    public static final String text45 = decodeText(new byte[]{});
    public static final String text46 = decodeText(new byte[]{});
    public static final String text47 = decodeText(new byte[]{});
    public static final String text48 = decodeText(new byte[]{});
    public static final String text49 = decodeText(new byte[]{});
    public static final String text50 = decodeText(new byte[]{});
    public static final String text51 = decodeText(new byte[]{});

    // The names the receiver registrar and the al impression parser read; hidden like the texts
    // above (this build holds none of their bytes).
    public static final String proxyCallbackMethod = decodeText(new byte[]{});
    public static final String proxyIntMethod = decodeText(new byte[]{});
    public static final String firstReceiverAction = decodeText(new byte[]{});
    public static final String secondReceiverAction = decodeText(new byte[]{});
    public static final String alNetworkName = decodeText(new byte[]{});
    public static final String appIdKey = decodeText(new byte[]{});
    public static final String placementKey = decodeText(new byte[]{});
    public static final String creativeIdKey = decodeText(new byte[]{});
    public static final String campaignIdKey = decodeText(new byte[]{});
    public static final String instanceIdKey = decodeText(new byte[]{});
    public static final String impressionTypeKey = decodeText(new byte[]{});
    public static final String revenueKey = decodeText(new byte[]{});
    public static final String revenueValueKey = decodeText(new byte[]{});
    public static final String timestampKey = decodeText(new byte[]{});

    public static String getText1() {
        return text1;
    }

    public static String decodeText(byte[] bArr) {
        Charset charset = Charsets.UTF_8;
        return Decryptor.decrypt(new String(bArr, charset), new String(EncodedBytes.key, charset));
    }
}
