package com.cyroza.im.appraise.bean;

import java.util.List;

/**
 * The rating form of a video shopping guide; appraiseStatus "0" means not yet rated.
 */
public class VguAppraiseBase {
    public String appraiseStatus;
    public List<VguAppraiseTagBean> appraiseList;
}
