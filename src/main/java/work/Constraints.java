package work;

public class Constraints {
  private final NetworkType requiredNetworkType;

  public Constraints(NetworkType requiredNetworkType) {
    this.requiredNetworkType = requiredNetworkType;
  }

  public NetworkType getRequiredNetworkType() {
    return requiredNetworkType;
  }
}
