package com.cyroza.im.appraise.bean;

import java.util.List;

/**
 * A grade of the shopping-guide rating (code "1" to "5") with its tags; statuesFlag 1 marks the chosen grade.
 */
public class VguAppraiseTagBean {
    public String code;
    public String name;
    public int statuesFlag;
    public List<String> tags;
}
