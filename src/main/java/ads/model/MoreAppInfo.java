package ads.model;

/**
 * One More App entry. sequenceNo is sent with the tap analytics.
 */
public class MoreAppInfo {
    public int moreAppId;
    public int sequenceNo;
    public String moreAppUrl;
}
