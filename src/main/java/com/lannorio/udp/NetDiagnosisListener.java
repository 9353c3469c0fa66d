package com.lannorio.udp;

/**
 * Receives the report of a network diagnosis request made through GameNetExpAgent.createRequest.
 */
public interface NetDiagnosisListener {
    /**
     * @param result JSON with code, message, extra_code, extra_error_message, additional_info and
     *               report
     */
    void onDiagnosisComplete(String result);
}
