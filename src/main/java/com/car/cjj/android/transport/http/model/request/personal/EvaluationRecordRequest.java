/*
 * Declares no fields of its own; it only supplies the fixed sub-URL evaluate/getEvalRecord.
 */
package com.car.cjj.android.transport.http.model.request.personal;

import com.car.cjj.android.transport.http.model.request.base.BaseRequest;

public class EvaluationRecordRequest extends BaseRequest
{
    @Override
    public String getSubUrl()
    {
        return "evaluate/getEvalRecord";
    }
}
