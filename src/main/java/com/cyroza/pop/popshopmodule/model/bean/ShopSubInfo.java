package com.cyroza.pop.popshopmodule.model.bean;

import java.io.Serializable;
import java.util.List;

public class ShopSubInfo implements Serializable {
    public ResultBean result;
    public DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ResultBean implements Serializable {
        public int code;
        public String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class DataBean implements Serializable {
        public String user_code;
        public String main_user_code;
        public EmpInfoBean empInfo;
        public MenuBean menu;
        public List<AllRoleBean> allRole;
        public List<AllRoleBean> userRolelist;

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getMain_user_code() {
            return main_user_code;
        }

        public void setMain_user_code(String main_user_code) {
            this.main_user_code = main_user_code;
        }

        public EmpInfoBean getEmpInfo() {
            return empInfo;
        }

        public void setEmpInfo(EmpInfoBean empInfo) {
            this.empInfo = empInfo;
        }

        public MenuBean getMenu() {
            return menu;
        }

        public void setMenu(MenuBean menu) {
            this.menu = menu;
        }

        public List<AllRoleBean> getAllRole() {
            return allRole;
        }

        public void setAllRole(List<AllRoleBean> allRole) {
            this.allRole = allRole;
        }

        public List<AllRoleBean> getUserRolelist() {
            return userRolelist;
        }

        public void setUserRolelist(List<AllRoleBean> userRolelist) {
            this.userRolelist = userRolelist;
        }

        public static class EmpInfoBean implements Serializable {
            public String emp_id;
            public String emp_name;
            public String mobile;

            public String getEmp_id() {
                return emp_id;
            }

            public void setEmp_id(String emp_id) {
                this.emp_id = emp_id;
            }

            public String getEmp_name() {
                return emp_name;
            }

            public void setEmp_name(String emp_name) {
                this.emp_name = emp_name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        public static class MenuBean implements Serializable {
            public int goods;
            public int order;

            public int getGoods() {
                return goods;
            }

            public void setGoods(int goods) {
                this.goods = goods;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }
        }

        public static class AllRoleBean implements Serializable {
            public String role_id;
            public String role_name;
            /** ticked (local) */
            public boolean select;

            public String getRole_id() {
                return role_id;
            }

            public void setRole_id(String role_id) {
                this.role_id = role_id;
            }

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
