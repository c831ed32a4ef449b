// Stand-in for Google's User Messaging Platform (UMP) consent SDK: the parameters of a consent request.
package com.google.android.ump;

public class ConsentRequestParameters {
  public final boolean tagForUnderAgeOfConsent;

  ConsentRequestParameters(boolean tagForUnderAgeOfConsent) {
    this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
  }

  public static class Builder {
    private boolean underAge;

    public Builder setTagForUnderAgeOfConsent(boolean underAge) {
      this.underAge = underAge;
      return this;
    }

    public ConsentRequestParameters build() {
      return new ConsentRequestParameters(underAge);
    }
  }
}
