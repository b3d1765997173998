package io.vallelin.tracking.core.events.models.contracts;

public interface SourceContract {

    String getSource();

    void setSource(String source);
}
