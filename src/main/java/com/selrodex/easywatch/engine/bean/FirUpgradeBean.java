/*
 * Holds one upgrade record as public fields. toString prints all ten fields in declaration order,
 * with strings in single quotes and the int updated_at unquoted.
 */
package com.selrodex.easywatch.engine.bean;

public class FirUpgradeBean {
    public String name;
    public String version;
    public String changelog;
    public int updated_at;
    public String versionShort;
    public String build;
    /**
     * installUrl and install_url are two separate fields, and nothing here copies one into the
     * other.
     */
    public String installUrl;
    public String install_url;
    public String direct_install_url;
    public String update_url;

    @Override
    public String toString() {
        return "FirUpgradeBean{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", changelog='" + changelog + '\'' +
                ", updated_at=" + updated_at +
                ", versionShort='" + versionShort + '\'' +
                ", build='" + build + '\'' +
                ", installUrl='" + installUrl + '\'' +
                ", install_url='" + install_url + '\'' +
                ", direct_install_url='" + direct_install_url + '\'' +
                ", update_url='" + update_url + '\'' +
                '}';
    }
}
