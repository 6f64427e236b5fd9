package com.dalvetro.phone.jimmycalc.Bean;

/**
 * The friend search reply (1050), read with Gson: info.userid is 0 when no user has the code.
 */
public class PZSearchBean {

    private InfoDTO info;

    public InfoDTO getInfo() {
        return info;
    }

    public static class InfoDTO {
        private int userid;

        public int getUserid() {
            return userid;
        }
    }
}
