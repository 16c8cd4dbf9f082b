/*
 * Holds one purchase's values with plain getters and setters; nothing is checked or converted
 * here. PayTask sends twelve of them to the server as the order form. It then stores the server's
 * order id with setMoid before handing the object to the Platform's payPlatform.
 */
package com.aldavio.sdk.msdk.model.pay;

/**
 * One purchase as the game describes it; Moid is the order id the SDK's own order gets.
 */
public class MPayInfo {

    /**
     * The amount is a double and is sent as Java's decimal text, so 6 becomes "6.0" and 0.1 stays
     * "0.1".
     */
    private double Dmoney;
    /**
     * Text fields left unset stay null, and FTHttpClient sends a null form value as an empty
     * field.
     */
    private String Doid;
    private String Drid;
    private String Drname;
    /**
     * Level and count are ints sent as decimal text; unset, they are 0.
     */
    private int Drlevel;
    private String Dsid;
    private String Dsname;
    private String ProductName;
    private String ProductDesc;
    private String ProductId;
    private int ProductNum;
    /**
     * RoleType, RoleGender, the three Party fields and Access_token are not in PayTask's order
     * form; they reach payPlatform inside this object.
     */
    private String RoleType;
    private String RoleGender;
    private String PartyId;
    private String PartyName;
    private String PartyRank;
    private String Dext;
    private String Access_token;
    /**
     * Null until PayTask stores the server's moid, which happens before payPlatform runs.
     */
    private String Moid;

    public double getDmoney() { return Dmoney; }
    public void setDmoney(double dmoney) { Dmoney = dmoney; }
    public String getDoid() { return Doid; }
    public void setDoid(String doid) { Doid = doid; }
    public String getDrid() { return Drid; }
    public void setDrid(String drid) { Drid = drid; }
    public String getDrname() { return Drname; }
    public void setDrname(String drname) { Drname = drname; }
    public int getDrlevel() { return Drlevel; }
    public void setDrlevel(int drlevel) { Drlevel = drlevel; }
    public String getDsid() { return Dsid; }
    public void setDsid(String dsid) { Dsid = dsid; }
    public String getDsname() { return Dsname; }
    public void setDsname(String dsname) { Dsname = dsname; }
    public String getProductName() { return ProductName; }
    public void setProductName(String productName) { ProductName = productName; }
    public String getProductDesc() { return ProductDesc; }
    public void setProductDesc(String productDesc) { ProductDesc = productDesc; }
    public String getProductId() { return ProductId; }
    public void setProductId(String productId) { ProductId = productId; }
    public int getProductNum() { return ProductNum; }
    public void setProductNum(int productNum) { ProductNum = productNum; }
    public String getRoleType() { return RoleType; }
    public void setRoleType(String roleType) { RoleType = roleType; }
    public String getRoleGender() { return RoleGender; }
    public void setRoleGender(String roleGender) { RoleGender = roleGender; }
    public String getPartyId() { return PartyId; }
    public void setPartyId(String partyId) { PartyId = partyId; }
    public String getPartyName() { return PartyName; }
    public void setPartyName(String partyName) { PartyName = partyName; }
    public String getPartyRank() { return PartyRank; }
    public void setPartyRank(String partyRank) { PartyRank = partyRank; }
    public String getDext() { return Dext; }
    public void setDext(String dext) { Dext = dext; }
    public String getAccess_token() { return Access_token; }
    public void setAccess_token(String access_token) { Access_token = access_token; }
    public String getMoid() { return Moid; }
    public void setMoid(String moid) { Moid = moid; }
}
