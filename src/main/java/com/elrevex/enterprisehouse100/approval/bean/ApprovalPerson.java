/*
 * Describes a user who can be chosen as an approver, with organization and department details, a
 * default-approver flag, a save time and a local selection flag. The constructors fill different
 * subsets of id, name, avatar, selection and phone, and every other field keeps its Java default.
 * Equality and hashing depend on user_id, name and cell, not on id.
 */
package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class ApprovalPerson extends BaseBean {
    public int id;
    public int organization_id;     //企业id
    public String organization_name;//企业名称
    public String dept_id;          //部门id
    public String dept_name;
    public int user_id;         //用户id
    public String name;         //用户姓名
    public String avatar;       //用户头像
    public String cell;         //电话
    public boolean isDefault = false;      //是否是默认审批用户
    public String user_type;    //用户类型 普通用户 apply or 审批经理 am
    public long save_time;     //保存时间
    public boolean isSelect;        //是否选中，本地数据使用
    public String company;

    public ApprovalPerson(int id, String name,String avatar,boolean isSelect) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.isSelect = isSelect;
    }

    /**
     * None of the constructors sets user_id, which equals and hashCode use, so it stays 0 until
     * setUser_id is called.
     */
    public ApprovalPerson(int id, String name,String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public ApprovalPerson(int id, String name,String avatar,boolean isSelect,String cell) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.cell = cell;
        this.isSelect = isSelect;
    }

    public ApprovalPerson(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ApprovalPerson(String name) {
        this.name = name;
    }

    public ApprovalPerson() {
    }

    @Override
    public boolean equals(Object obj) {
        // An object always equals itself, even with an empty cell, because this check comes first.
        if (this == obj)
            return true;
        if (obj instanceof ApprovalPerson) {
            ApprovalPerson approvalPerson = (ApprovalPerson) obj;
            if (user_id != approvalPerson.user_id)
                return false;
            // Names are compared null-safely, so two null names count as matching.
            if (name != null ? !name.equals(approvalPerson.name) : approvalPerson.name != null)
                return false;
            // If StringUtils.isNotEmpty rejects this cell, a distinct object never counts as
            // equal, even with the same user_id and name; otherwise the phone numbers must match
            // exactly.
            if (StringUtils.isNotEmpty(cell)) {
                return cell.equals(approvalPerson.cell);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Uses the usual 31-multiplier mix over the fields equals compares. For example, user_id=2, with
     * null name and cell: 2, then 62, then 1922.
     */
    @Override
    public int hashCode() {
        int result = user_id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // cell is hashed in every case, which still keeps equal objects on equal hashes because
        // equal distinct objects share user_id, name and cell.
        result = 31 * result + (cell != null ? cell.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ApprovalPerson{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", name='" + name + '\'' +
                ", cell='" + cell + '\'' +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Changing user_id changes equals and hashCode, so set it before the person goes into a
     * hash-based collection.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
