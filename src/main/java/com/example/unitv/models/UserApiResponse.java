package com.example.unitv.models;

import com.google.gson.annotations.SerializedName;

/** Resposta da conta no player_api.php (sem action). */
public class UserApiResponse {
    @SerializedName("user_info")
    private UserInfo userInfo;

    public UserInfo getUserInfo() { return userInfo; }

    public static class UserInfo {
        private String username;
        private String status;
        /** Segundos desde 1970; o servidor pode mandar como texto de digitos. */
        @SerializedName("exp_date")
        private Long exp_date;

        public String getUsername() { return username; }
        public String getStatus() { return status; }
        public Long getExp_date() { return exp_date; }
    }
}
