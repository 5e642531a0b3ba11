package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CompanyApplyState extends BaseBean {


    /**
     * Nested CompanyApply record; null-check it before reading its fields.
     */
    public CompanyApply credit_adjustment;	//	是	申请信息

    public boolean is_standard;	//	是	是否是企业标准版

    public String organization_name;	//	是	企业名称


}
