// Stand-in for the AMap location SDK (com.amap.api.location): see AMapLocationClient.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private int errorCode;
    private String errorInfo = "success";
    private String adCode = "";
    private String city = "";
    private String cityCode = "";
    private String province = "";
    private String district = "";
    private String street = "";
    private String address = "";
    private String poiName = "";
    private String aoiName = "";

    /**
     * Package-private here, while the real class has a public constructor taking a provider name,
     * so outside code cannot build one directly.
     */
    AMapLocation(String provider) {
        super(provider);
    }

    /** A fix from the device location; address fields come from its extras when it has them. */
    static AMapLocation of(Location device) {
        AMapLocation l = new AMapLocation(device.getProvider());
        l.set(device);
        if (device.getExtras() != null) {
            l.adCode = device.getExtras().getString("adCode", "");
            l.city = device.getExtras().getString("city", "");
            l.cityCode = device.getExtras().getString("cityCode", "");
            l.province = device.getExtras().getString("province", "");
            l.district = device.getExtras().getString("district", "");
            l.street = device.getExtras().getString("street", "");
            l.address = device.getExtras().getString("address", "");
            l.poiName = device.getExtras().getString("poiName", "");
            l.aoiName = device.getExtras().getString("aoiName", "");
        }
        return l;
    }

    static AMapLocation error(int code, String info) {
        AMapLocation l = new AMapLocation("lbs");
        l.errorCode = code;
        l.errorInfo = info;
        return l;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
