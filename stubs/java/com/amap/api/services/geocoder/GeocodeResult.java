// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its server, which cannot be had.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
