/*
 * Represents a selectable item carrying an id, names, an address, a personal account, meter dates
 * and a relation type. It appears in dropdowns through NamedDropDownType and passes between
 * components via Parcel. equals and hashCode use only the id, so items with the same id match in
 * collections whatever their other fields or selection. The UI selected flag is parceled along
 * with the data.
 */
package ru.velrefen.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import ru.velrefen.domain.models.meters.MeterIndicationDates;
import ru.velrefen.helpers.StringsHelper;

public class ConfigurationItem implements Parcelable, NamedDropDownType {
    public static final String RELATION_TYPE_OWNER = "OWNER";

    /**
     * The sole identity key for equals and hashCode.
     */
    private long id;

    private String name;
    private String nameForClient;
    private String description;
    /**
     * Tri-state, with null meaning unknown; getAvailable treats null as false.
     */
    private Boolean available;
    private Address address;
    private PersonalAccount personalAccount;
    private MeterIndicationDates meterIndicationDates;
    private String relationType;
    private boolean ableSendMetersEmail;
    private int metersWithoutValuesCount;
    /**
     * Neither this flag nor isAutoVerificationEnable is written to the parcel, so both read as
     * false after unparceling.
     */
    private boolean isPersonalAccountExist;
    private boolean isAutoVerificationEnable;

    private boolean selected;

    public ConfigurationItem() {
    }

    public ConfigurationItem(long id) {
        this.id = id;
    }

    /**
     * Must read in the exact order writeToParcel writes. The two flags above are skipped on both
     * sides.
     */
    protected ConfigurationItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        nameForClient = in.readString();
        description = in.readString();
        // 0 = null, 1 = true, otherwise false
        byte tmpAvailable = in.readByte();
        available = tmpAvailable == 0 ? null : tmpAvailable == 1;
        // Each nested Parcelable is read with its own class loader. Where writeParcelable wrote
        // null, readParcelable returns null.
        address = in.readParcelable(Address.class.getClassLoader());
        personalAccount = in.readParcelable(PersonalAccount.class.getClassLoader());
        meterIndicationDates = in.readParcelable(MeterIndicationDates.class.getClassLoader());
        relationType = in.readString();
        ableSendMetersEmail = in.readByte() != 0;
        metersWithoutValuesCount = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(nameForClient);
        dest.writeString(description);
        // Encodes available as 0 for null, 1 for true and 2 for false, matching the decoding in
        // the Parcel constructor.
        dest.writeByte((byte) (available == null ? 0 : available ? 1 : 2));
        dest.writeParcelable(address, flags);
        dest.writeParcelable(personalAccount, flags);
        dest.writeParcelable(meterIndicationDates, flags);
        dest.writeString(relationType);
        dest.writeByte((byte) (ableSendMetersEmail ? 1 : 0));
        dest.writeInt(metersWithoutValuesCount);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigurationItem> CREATOR = new Creator<ConfigurationItem>() {
        @Override
        public ConfigurationItem createFromParcel(Parcel in) {
            return new ConfigurationItem(in);
        }

        @Override
        public ConfigurationItem[] newArray(int size) {
            return new ConfigurationItem[size];
        }
    };

    public boolean getAvailable() {
        return available == null ? false : available;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }

    public void setPersonalAccount(PersonalAccount personalAccount) {
        this.personalAccount = personalAccount;
    }

    public MeterIndicationDates getMeterIndicationDates() {
        return meterIndicationDates;
    }

    public void setMeterIndicationDates(MeterIndicationDates meterIndicationDates) {
        this.meterIndicationDates = meterIndicationDates;
    }

    public boolean isOwner() {
        // Case-insensitive, so owner or Owner also count; a null relationType gives false.
        return RELATION_TYPE_OWNER.equalsIgnoreCase(relationType);
    }

    public String getRelationType() {
        return relationType;
    }

    public boolean isAbleSendMetersEmail() {
        return ableSendMetersEmail;
    }

    public int getMetersWithoutValuesCount() {
        return metersWithoutValuesCount;
    }

    public boolean isAutoVerificationEnable() {
        return isAutoVerificationEnable;
    }

    public boolean isPersonalAccountExist() {
        return isPersonalAccountExist;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only the id. instanceof makes a null argument yield false and lets subclass
        // instances compare equal.
        return obj instanceof ConfigurationItem && id == (((ConfigurationItem) obj).getId());
    }

    @Override
    public int hashCode() {
        int result = 3;
        // Casting keeps the id's low 32 bits; id 5 gives 3*53+5 = 164. Ids differing only in their
        // high bits collide here, but equals still tells them apart.
        result = 53 * result + (int) id;
        return result;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getSubLabel() {
        // Dereferences address, so an item without an address throws a NullPointerException here.
        return StringsHelper.getAddressWithoutCity(address.getLocation());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNameForClient() {
        return nameForClient;
    }

    public String getDescription() {
        return description;
    }

}
