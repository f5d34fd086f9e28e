/*
 * Gson fills the branch list from the branchList key, and the rest of the reply comes from
 * Response.
 */
package com.dorvoria.mobilewallet.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of card/get-branch-list.
 */
public class BranchResponse extends Response {

    /**
     * Null when the key is absent from the reply.
     */
    @SerializedName("branchList")
    @Expose
    private List<Branch> branchList;

    public List<Branch> getBranchList() {
        return branchList;
    }
}
