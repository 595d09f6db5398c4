package ru.velrefen.domain.models;

/**
 * One guest of a pass request. It is built either from a visitor (HUMAN) or from a transport
 * (CAR).
 */
public class KppGuestsData {

    public enum Type {HUMAN, CAR}

    private Type type;
    private String name;
    private String email;
    private CarData car;
    private PassData pass;

    KppGuestsData(Visitor visitor) {
        type = Type.HUMAN;
        name = visitor.getName();
        email = visitor.getEmail();
        pass = visitor.getPass();
    }

    KppGuestsData(Transport transport) {
        type = Type.CAR;
        name = transport.getDriverName();
        email = transport.getEmail();
        car = new CarData(transport);
        pass = transport.getPass();
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public PassData getPass() {
        return pass;
    }

    /**
     * Car details are copied only for a CAR entry. A HUMAN entry produces a transport with just
     * the email, driver name and pass. The blocked flag maps to the black-list flag (unset counts
     * as not blocked), and international is the inverse of a regular number.
     */
    public Transport convertToTransport() {
        Transport transport = new Transport();

        if (car != null) {
            transport.setId(car.getId());
            transport.setNumber(car.getNumber());
            transport.setColor(car.getColor());
            transport.setFirm(car.getModel());
            transport.setInBlackList(car.isBlocked() != null && car.isBlocked());
            transport.setInternational(!car.isRegularNumber());
        }

        transport.setEmail(email);
        transport.setDriverName(name);
        transport.setPass(pass);

        return transport;
    }

    public Visitor convertToVisitor() {
        Visitor visitor = new Visitor();

        visitor.setEmail(email);
        visitor.setName(name);
        visitor.setPass(pass);

        return visitor;
    }
}
