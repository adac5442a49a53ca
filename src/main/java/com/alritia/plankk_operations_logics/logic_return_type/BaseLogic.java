package com.alritia.plankk_operations_logics.logic_return_type;

/**
 * This class is main base bean class for return logic
 */
public class BaseLogic {
    /**
     * Package-private with no initializers: logicType stays null and success stays false until the
     * setters run.
     */
    String logicType;
    boolean success;

    public String getLogicType() {
        return logicType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLogicType(String logicType) {
        this.logicType = logicType;
    }
}
