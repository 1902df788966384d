package com.bridatra.android.screenlock.umsdk.libs.sdk;

import com.bridatra.android.screenlock.umsdk.libs.core.crypto.StringCipher;

/**
 * 管理配置项属性值和常量名称
 */
public class ConfigKeys {
    public static String getPortKeyName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("i4/gwbF7dfGfrlypqZyHUUox6Jj0r1S72PDfNdbf5PcRqUI9XOgZeA==", "android", arrayOfByte);
    }

    public static String getDefaultKey()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("RhqG3LXERy1DW/HpyQMKBA==", "android", arrayOfByte);
    }

    public static String getSpareKeyOne()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("oJ+tYT82K/NqqL63ZTHDiQ==", "android", arrayOfByte);
    }

    public static String getChannelKey() {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("QV/y/I+iDm3z3Xa+tf/p0o2v2nCX8Fn/YvMfmjSbLmwK2Y+jOdxWqQ==", "android", arrayOfByte);
    }

    public static String getSpareKeyTwo()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("1BeKCxCipjnawbxCdXK2iQ==", "android", arrayOfByte);
    }

    public static String getSpareKeyThree()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("6aBsL9Pe2ufhBASrkITwNQ==", "android", arrayOfByte);
    }

    public static String getSpareKeyFour()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("cN4ym2u+LOj1zeuTZu1xHQ==", "android", arrayOfByte);
    }

    public static String getSalt()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("XL0JM43EgNPubegO6bKkBKyG98+1NMJD", "android", arrayOfByte);
    }

    public static String getIdPropertyKey()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("e2Lc1GKWiYq4mDKlpDv4C47rgQgATWlhOP0pPRKPgXr2E3lBzTeUQA==", "android", arrayOfByte);
    }

    public static String getPartnerKeyName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("cjyLpED7ly4fUz72UpsXgV2/5D3IvMR3WxsKIpEyFSk=", "android", arrayOfByte);
    }

    public static String getPortDefaultName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("Pl0lxC0iH6k6DBEJtGnV57cIdcevTyBMiPlPQpaOuurg7n3m8lgXdw==", "android", arrayOfByte);
    }

    public static String getAppKeyName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("hLwYU/4rMV68tBvhEioVeAtWNeGtGiOTmLk7Q5gwnl/W0RzM/d/AhQ==", "android", arrayOfByte);
    }

    public static String getChannelExtra()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("8tZUpRkQ3JImn+YpQ8iMaF06UaPuNlszyJ/VNZygzOpPxH5enGtcqA==", "android", arrayOfByte);
    }

    public static String getFallbackKey()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("bOt6NUfV8ZfmndtfkhPW8Q==", "android", arrayOfByte);
    }

    public static String getSpareKeyFive()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("iMu1DHmzQElh5SoeZI+p5g==", "android", arrayOfByte);
    }

    public static String getBackupPortDefault()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("Pl0lxC0iH6k6DBEJtGnV57cIdcevTyBMiPlPQpaOuurg7n3m8lgXdw==", "android", arrayOfByte);
    }

    public static String getAgentKeyName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("fZgIwcaOpzuwVvq1OGHgr8jiZETpxCWqCgTDJzDrIdKNRCmxD1N/OQ==", "android", arrayOfByte);
    }

    public static String getPreferenceName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("s36W7cqokEcPfIZXDqTRBpZ+fjhNRlqdG+ScyHvp1EK/BqOWJS5+Ig==", "android", arrayOfByte);
    }

    public static String getPartnerExtraName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("MRD6LtZAvte4RffjeJkquDIUI75gRKRJOQuJ1YZ0lzJaW77gCqcgsg==", "android", arrayOfByte);
    }

    public static String getBackupPortKeyName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("5+4Su/WJ1l0ldIBda/7OwaCanMWEjolbN3FQJUYLXHV0Tm4ZYCoi+A==", "android", arrayOfByte);
    }

    public static String getAgentExtraName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("MnPFp6Y7fi6I7foB8FrCD7smJN+UGQgIRQKYeb85uUSmP5U2T+ME2A==", "android", arrayOfByte);
    }

    public static String getPropertiesFileName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("jt1QkpAJHHQaktrZDoxZgif0a0V/wel0hE0QkvMMKL7mW2vI2tEGUQ==", "android", arrayOfByte);
    }

    public static String getPortTooLargeMessage()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("dE4olccaoFb/vkDKCjJpjoTwi5MgJ4Mw2SZCY9C5GxM4dPQj5WdRFQ==", "android", arrayOfByte);
    }

    public static String getPortNegativeMessage()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("dE4olccaoFb/vkDKCjJpjoTwi5MgJ4Mw2SZCY9C5GxM4dPQj5WdRFQ==", "android", arrayOfByte);
    }

    public static String getAppSecretName()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("xyb0reys/R9dc26FhFJyk/dmbHBTgyVBsI8Y/M/inqCgXRzAsf9CoA==", "android", arrayOfByte);
    }

    public static String getSpareKeySix()
    {
        byte[] arrayOfByte = "qiandeer".getBytes();
        return StringCipher.decrypt("ggbRXxIjH6qjYG3nAtXf1A==", "android", arrayOfByte);
    }
}
