/*
 * Gson type token for List<SocketMatchingEvent.UserListDTO>; subclassing keeps the generic element
 * type available at runtime for fromJson.
 */
package com.dalvetro.phone.jimmycalc.Activity.challenging.answer.allpeople;

import com.google.gson.reflect.TypeToken;

import com.dalvetro.phone.jimmycalc.Bean.SocketMatchingEvent;

import java.util.List;

class UserListTypeTokenA extends TypeToken<List<SocketMatchingEvent.UserListDTO>> {
    public UserListTypeTokenA(){}
}
