// Stand-in for the DBT online-config library (no registry serves it). The config server is stood
// for by system properties: the value of key K is the property "dbt.online.K", "" when unset.
package com.pdragon.common.onlineconfig;

public class DBTOnlineConfigAgent {
    public static String getConfigParams(String key) {
        return System.getProperty("dbt.online." + key, "");
    }
}
