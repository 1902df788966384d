/*
 * Static accessors for the SDK's labels and messages. Each takes no arguments and reads no state,
 * so every call returns the same value and any thread may call it.
 */
package com.bridatra.android.screenlock.umsdk.os.config;

/**
 * The SDK's labels and messages. Their texts are not part of this source: each accessor gives the
 * empty string.
 */
public class ConfigStrings {
    /**
     * adIdLabel and getAdIdLabel are separate methods with their own bodies. Changing the text of
     * one leaves the other unchanged, so both must be edited to keep screens consistent.
     */
    public static String adIdLabel() {
        return "";
    }

    public static String adNameLabel() {
        return "";
    }

    public static String adSharedLabel() {
        return "";
    }

    /**
     * Paired with getAdSloganLabel. The two return separate literals, so a text change has to be
     * made in both.
     */
    public static String adSloganLabel() {
        return "";
    }

    /**
     * One of the messages for a missing listener, along with offerWallListenerNullMessage and
     * shareAdListenerNullMessage.
     */
    public static String appDetailListenerNullMessage() {
        return "";
    }

    public static String balanceShowCountLabel() {
        return "";
    }

    public static String getActionTypeLabel() {
        return "";
    }

    public static String getAdDownloadStatusLabel() {
        return "";
    }

    public static String getAdFormLabel() {
        return "";
    }

    public static String getAdIdLabel() {
        return "";
    }

    public static String getAdSloganLabel() {
        return "";
    }

    public static String getAdTaskStatusLabel() {
        return "";
    }

    public static String getAlreadyDownloadText() {
        return "";
    }

    public static String getAppCategoryLabel() {
        return "";
    }

    public static String getAppNameLabel() {
        return "";
    }

    public static String getAppSizeLabel() {
        return "";
    }

    public static String getAuthorLabel() {
        return "";
    }

    public static String getDescriptionLabel() {
        return "";
    }

    public static String getDetailTitle() {
        return "";
    }

    public static String getDownloadFormText() {
        return "";
    }

    public static String getDownloadingText() {
        return "";
    }

    public static String getEndTimeStampLabel() {
        return "";
    }

    public static String getExperienceTypeText() {
        return "";
    }

    public static String getExtraTaskAdTextLabel() {
        return "";
    }

    public static String getExtraTaskCompleteText() {
        return "";
    }

    public static String getExtraTaskInProgressText() {
        return "";
    }

    public static String getExtraTaskListLabel() {
        return "";
    }

    public static String getExtraTaskNotStartText() {
        return "";
    }

    public static String getExtraTaskOutOfDateText() {
        return "";
    }

    public static String getExtraTaskPointsLabel() {
        return "";
    }

    public static String getExtraTaskStatusLabel() {
        return "";
    }

    public static String getGo2GpFormText() {
        return "";
    }

    public static String getGo2WebFormText() {
        return "";
    }

    public static String getHasExtraTaskText() {
        return "";
    }

    /**
     * Has a twin, iconUrlLabel, with an identical body. Keep the two in step when changing either.
     */
    public static String getIconUrlLabel() {
        return "";
    }

    public static String getNotDownloadText() {
        return "";
    }

    public static String getOtherFormText() {
        return "";
    }

    public static String getPackageNameLabel() {
        return "";
    }

    /**
     * Paired with pointsLabel, as getPointsUnitLabel is paired with pointsUnitLabel. Each of the
     * four returns its own literal.
     */
    public static String getPointsLabel() {
        return "";
    }

    public static String getPointsUnitLabel() {
        return "";
    }

    public static String getRegisterTypeText() {
        return "";
    }

    public static String getRewardsCountLabel() {
        return "";
    }

    public static String getScreenShotUrlsLabel() {
        return "";
    }

    public static String getStartTimeStampLabel() {
        return "";
    }

    public static String getSummaryTitle() {
        return "";
    }

    public static String getTaskAlreadyCompleteText() {
        return "";
    }

    public static String getTaskNotCompleteText() {
        return "";
    }

    public static String getTaskStepsLabel() {
        return "";
    }

    public static String getUrlLabel() {
        return "";
    }

    public static String getVersionCodeLabel() {
        return "";
    }

    public static String getVersionNameLabel() {
        return "";
    }

    public static String iconUrlLabel() {
        return "";
    }

    public static String offerWallListenerNullMessage() {
        return "";
    }

    public static String pointsLabel() {
        return "";
    }

    public static String pointsUnitLabel() {
        return "";
    }

    public static String shareAdListenerNullMessage() {
        return "";
    }

    public static String shareAdObjectPrefix() {
        return "";
    }

    public static String shareContentTypeLabel() {
        return "";
    }

    public static String showContentLabel() {
        return "";
    }

    public static String totalIncomeLabel() {
        return "";
    }

    /**
     * Together with wxRegisterFailedMessage, these are the two messages for a failed WeChat
     * registration.
     */
    public static String wxCallbackRegisterFailedMessage() {
        return "";
    }

    public static String wxRegisterFailedMessage() {
        return "";
    }
}
