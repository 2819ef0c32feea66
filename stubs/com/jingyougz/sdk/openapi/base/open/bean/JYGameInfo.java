// Stand-in for a data class of the jingyougz game SDK, which no registry serves.
package com.jingyougz.sdk.openapi.base.open.bean;

/** The player and role that the game reports at login. */
public class JYGameInfo {
    private String user_id, user_name, server_id, server_name, role_id, role_name;
    private int user_level, role_level, vip_level;
    private long user_create_time, role_create_time;

    public void setUser_id(String user_id) { this.user_id = user_id; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public void setUser_level(int user_level) { this.user_level = user_level; }
    public void setUser_create_time(long user_create_time) { this.user_create_time = user_create_time; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public void setServer_name(String server_name) { this.server_name = server_name; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public void setRole_level(int role_level) { this.role_level = role_level; }
    public void setRole_create_time(long role_create_time) { this.role_create_time = role_create_time; }
    public void setVip_level(int vip_level) { this.vip_level = vip_level; }

    @Override
    public String toString() {
        return "JYGameInfo{user_id=" + user_id + ", user_name=" + user_name + ", user_level=" + user_level
                + ", user_create_time=" + user_create_time + ", server_id=" + server_id + ", server_name=" + server_name
                + ", role_id=" + role_id + ", role_name=" + role_name + ", role_level=" + role_level
                + ", role_create_time=" + role_create_time + ", vip_level=" + vip_level + "}";
    }
}
