package com.elrevex.enterprisehouse100.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class CompanyApply extends BaseBean {

    public double approved_balance;	//	是	批复额度
    public String updated_at;	//	是	申请更新时间
    public String status;	//	是	状态
    public String approach;	//	是	申请方式 (更改信用额度，重新申请信用额度，非记账提交的是QUOTA_ADJUSTMENT)
    public String approach_name;	//	是	申请方式 (更改信用额度，重新申请信用额度，非记账提交的是QUOTA_ADJUSTMENT)
    public int organization_id;	//	是	公司id
    public String created_at;	//	是	申请时间
    public int id;	//	是	id
    public String note;	//	是	申请说明
    public String approved_at;	//	是	申请通过时间
    public String approver_id;	//	是	申请人姓名
    /**
     * balance is the amount applied for and approved_balance the amount granted; read the one that
     * matches the screen.
     */
    public double balance;	//	是	申请额度
    public String status_name;	//	是	状态名
    public String no;	//	是	申请单号

}
