/*
 * Checks that a Tomcat container, built in ContainerModule around the latest
 * spring-boot-deployment-test-tomcat WAR and injected into the spring field, answers a GET with
 * status 200 and a body containing Hello World.
 */
package welvenex.tomcat;

import com.jayway.restassured.RestAssured;
import com.jayway.restassured.builder.ResponseSpecBuilder;
import com.jayway.restassured.response.Response;

import welvenex.WelvenexModule;
import welvenex.annotations.InjectContainer;
import welvenex.junit4.WelvenexRunner;
import welvenex.maven.Deployable;
import welvenex.maven.DeployableType;
import welvenex.maven.DeployableUtils;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.junit.runner.RunWith;

// This test relies on external resources: the deployable is downloaded before the container starts
@RunWith(WelvenexRunner.class)
public class TomcatSpecBuilderTest {

	/**
	 * The name matches the one passed to forDeployable in ContainerModule.
	 */
	@InjectContainer(name="spring")
	TomcatContainer spring;

	public static final class ContainerModule extends WelvenexModule{
		@Override
		protected void configureContainers() {
			ResponseSpecBuilder specBuilder = new ResponseSpecBuilder();
			specBuilder.expectStatusCode(200);

			Deployable springBoot = DeployableUtils.downloadLatest("org.springframework.boot","spring-boot-deployment-test-tomcat", DeployableType.WAR);
			TomcatContainer container = TomcatContainerBuilder.forDeployable("spring", springBoot).build();
			bindContainer(container);
		}
	}

	@Test
	public void testDeployable() throws InterruptedException{

		// Built from the injected container for port 8080; if the field were still null, the test
		// would fail here before any request is sent.
		String address = spring.httpFormat(8080);

		// Keeping the response lets both checks below run against one request.
		Response response = RestAssured.when().get(address).thenReturn();
		response.then().statusCode(200);
		response.then().body(Matchers.containsString("Hello World"));

	}
}
