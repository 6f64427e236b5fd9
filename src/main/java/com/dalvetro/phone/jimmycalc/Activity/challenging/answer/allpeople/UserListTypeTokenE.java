/*
 * Gson type token for List<SocketMatchingEvent.UserListDTO>, used by AnswerTieActivity to parse
 * the stored "userList" JSON.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import com.google.gson.reflect.TypeToken;

import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;

import java.util.List;

class UserListTypeTokenE extends TypeToken<List<SocketMatchingEvent.UserListDTO>> {
    public UserListTypeTokenE(){}
}
