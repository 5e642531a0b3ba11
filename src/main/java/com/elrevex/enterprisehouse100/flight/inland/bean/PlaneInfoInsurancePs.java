/*
 * Data holder for one insured passenger, with an equality that tolerates missing identity data.
 * Name, id type, id number, sex and birthday are compared only when both sides have a value, while
 * phone and policy number must match exactly.
 */
package com.elrevex.enterprisehouse100.flight.inland.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.util.StringUtils;

public class PlaneInfoInsurancePs extends BaseBean {
    public String name;
    public String id_no;
    public String id_type;
    public String sex;
    public String birthday;
    public String phone;
    public String pol_number;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaneInfoInsurancePs that = (PlaneInfoInsurancePs) o;

        // A blank on either side matches anything: name "A" against "" passes this check, while
        // "A" against "B" returns false. The next four checks work the same way.
        if (StringUtils.isNotEmpty(name)&&StringUtils.isNotEmpty(that.name)&&!name.equals(that.name))
            return false;
        if (StringUtils.isNotEmpty(id_type)&&StringUtils.isNotEmpty(that.id_type) &&!id_type.equals(that.id_type))
            return false;
        if (StringUtils.isNotEmpty(id_no)&&StringUtils.isNotEmpty(that.id_no)&&!id_no.equals(that.id_no)) return false;
        if (StringUtils.isNotEmpty(sex)&& StringUtils.isNotEmpty(that.sex)&&!sex.equals(that.sex)) return false;
        if (StringUtils.isNotEmpty(birthday)&&StringUtils.isNotEmpty(that.birthday)&&!birthday.equals(that.birthday))
            return false;
        // Strict comparison where two nulls count as equal; because only these two fields are
        // hashed, objects that are equal under the loose checks above still hash alike.
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) return false;
        return pol_number != null ? pol_number.equals(that.pol_number) : that.pol_number == null;
    }

    /**
     * Only phone and pol_number, which equals compares strictly, are hashed. Either may be null
     * and then counts as 0.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (pol_number != null ? pol_number.hashCode() : 0);
        return result;
    }
}
