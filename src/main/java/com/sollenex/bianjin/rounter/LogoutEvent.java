package com.sollenex.bianjin.rounter;

//退出登录事件
public class LogoutEvent {

}
