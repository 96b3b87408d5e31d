package com.cyroza.im.customerservice.chat.view.decoration;

public class SkillItemDecoration {
}
