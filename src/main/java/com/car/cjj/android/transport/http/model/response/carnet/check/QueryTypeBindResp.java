/*
 * Holds a device binding check as three string codes and turns them into booleans. isCanBind and
 * isBinded test for "1", while isCdc and isAllInOne test equipType against two-digit codes.
 * Setters fill the raw strings and the helpers read them, so each helper reflects whatever was
 * last set.
 */
package com.car.cjj.android.transport.http.model.response.carnet.check;

import java.io.Serializable;

public class QueryTypeBindResp implements Serializable {
    private static final long serialVersionUID = -2497896414871183710L;
    private String canBinding;
    private String equipType;
    private String isBinding;

    /**
     * @return 是否可以被绑定(车机和OBD是否被其他车辆绑定)
     */
    public String getCanBinding() {
        return canBinding;
    }

    public void setCanBinding(String canBinding) {
        this.canBinding = canBinding;
    }

    /**
     * @return 设备类型
     */
    public String getEquipType() {
        return equipType;
    }

    public void setEquipType(String equipType) {
        this.equipType = equipType;
    }

    /**
     * 车机是否绑定
     *
     * @return "1"已绑定，未绑定"0"
     */
    public String getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(String isBinding) {
        this.isBinding = isBinding;
    }

    /**
     * Exact match on "1", so null, "0" or " 1" all give false.
     */
    public boolean isCanBind() {
        return "1".equals(canBinding);
    }

    public boolean isBinded() {
        return "1".equals(isBinding);
    }

    public boolean isCdc() {
        return "02".equals(equipType) || "03".equals(equipType);
    }

    /**
     * Code "03" makes both isCdc and isAllInOne true, "02" makes only isCdc true, "01" makes only
     * isAllInOne true, and any other code makes both false.
     */
    public boolean isAllInOne(){
        return "01".equals(equipType) || "03".equals(equipType);
    }
}
